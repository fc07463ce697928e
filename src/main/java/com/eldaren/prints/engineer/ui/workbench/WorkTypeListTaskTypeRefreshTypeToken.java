/*
 * Gson type token for List of TaskTypeModel, built by the task type refresh callback so parsing
 * keeps the element type.
 */
package com.eldaren.prints.engineer.ui.workbench;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.workbench.TaskTypeModel;

import java.util.List;

class WorkTypeListTaskTypeRefreshTypeToken extends TypeToken<List<TaskTypeModel>> {
    final WorkTypeListTaskTypeRefreshCallback callback;

    WorkTypeListTaskTypeRefreshTypeToken(WorkTypeListTaskTypeRefreshCallback callback) {
        this.callback = callback;
    }
}
