/*
 * Gson type token that captures ArrayList<TroubleSoluModel>; the held TroubleSoluActivity does not
 * affect the type used for deserialization.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.TroubleSoluModel;

import java.util.ArrayList;

class TroubleSoluListToken extends TypeToken<ArrayList<TroubleSoluModel>> {

    final TroubleSoluActivity activity;

    TroubleSoluListToken(TroubleSoluActivity activity) {
        this.activity = activity;
    }
}
