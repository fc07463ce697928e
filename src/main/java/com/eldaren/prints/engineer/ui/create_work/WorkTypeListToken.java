/*
 * Subclassing TypeToken keeps List<WorkTypeModel> at runtime, so getType() lets Gson read a JSON
 * array into that list.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.create_work.WorkTypeModel;

import java.util.List;

class WorkTypeListToken extends TypeToken<List<WorkTypeModel>> {

    final WorkTypeActivity activity;

    WorkTypeListToken(WorkTypeActivity activity) {
        this.activity = activity;
    }
}
