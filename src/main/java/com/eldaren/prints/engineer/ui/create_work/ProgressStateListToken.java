/*
 * Subclassing TypeToken keeps List<WorkStateModel> at runtime, so getType() lets Gson read a JSON
 * array into that list.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.create_work.WorkStateModel;

import java.util.List;

class ProgressStateListToken extends TypeToken<List<WorkStateModel>> {

    final CurrentProgressActivity activity;

    ProgressStateListToken(CurrentProgressActivity activity) {
        this.activity = activity;
    }
}
