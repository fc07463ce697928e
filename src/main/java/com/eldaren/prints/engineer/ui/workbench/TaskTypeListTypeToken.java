package com.eldaren.prints.engineer.ui.workbench;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.workbench.TaskTypeModel;

import java.util.List;

/**
 * Keeps the List<TaskTypeModel> element type for Gson at runtime.
 */
class TaskTypeListTypeToken extends TypeToken<List<TaskTypeModel>> {
    final TaskTypeListActivity activity;

    TaskTypeListTypeToken(TaskTypeListActivity activity) {
        this.activity = activity;
    }
}
