/*
 * Gson type token that captures List<WorkStateModel>, so getType yields the parameterized type for
 * parsing status lists. It holds the given activity.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.create_work.WorkStateModel;

import java.util.List;

class WorkStateListHolderToken extends TypeToken<List<WorkStateModel>> {
    final SetProgressActivity activity;

    WorkStateListHolderToken(SetProgressActivity activity) {
        this.activity = activity;
    }
}
