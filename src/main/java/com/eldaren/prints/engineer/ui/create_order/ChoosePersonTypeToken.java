/*
 * Gson type token for List<ChoosePersonModel>. Subclassing TypeToken keeps the generic element
 * type that erasure would otherwise lose at runtime.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.create_order.ChoosePersonModel;

import java.util.List;

class ChoosePersonTypeToken extends TypeToken<List<ChoosePersonModel>> {
    final ChoosePersonActivity activity;

    ChoosePersonTypeToken(ChoosePersonActivity activity) {
        super();
        this.activity = activity;
    }
}
