/*
 * Gson TypeToken subclass that carries the generic type ArrayList<InviteModel>, so InviteCallback
 * can deserialize a JSON list of invites.
 */
package com.eldaren.prints.engineer.common;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.InviteModel;

import java.util.ArrayList;

class InviteListTypeToken extends TypeToken<ArrayList<InviteModel>> {

    final InviteCallback owner;

    InviteListTypeToken(InviteCallback owner) {
        this.owner = owner;
    }

}
