package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.InviteModel;

import java.util.ArrayList;

/**
 * The TypeToken subclass gives Gson the list element type of the "invited" entries.
 */
class InviteListTypeToken extends TypeToken<ArrayList<InviteModel>> {

    final MainActivity activity;

    InviteListTypeToken(MainActivity activity) {
        this.activity = activity;
    }
}
