/*
 * Gson type token for List of TaskTypeModel, built by the first-load task type callback so parsing
 * keeps the element type.
 */
package com.eldaren.prints.engineer.ui.workbench;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.workbench.TaskTypeModel;

import java.util.List;

class WorkTypeListTaskTypeTypeToken extends TypeToken<List<TaskTypeModel>> {
    final WorkTypeListTaskTypeCallback callback;

    WorkTypeListTaskTypeTypeToken(WorkTypeListTaskTypeCallback callback) {
        this.callback = callback;
    }
}
