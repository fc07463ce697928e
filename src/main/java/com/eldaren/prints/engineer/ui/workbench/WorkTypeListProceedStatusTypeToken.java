/*
 * Gson type token for List of TaskStatusModel, created by the proceed status callback so parsing
 * keeps the element type.
 */
package com.eldaren.prints.engineer.ui.workbench;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.workbench.TaskStatusModel;

import java.util.List;

class WorkTypeListProceedStatusTypeToken extends TypeToken<List<TaskStatusModel>> {
    final WorkTypeListProceedStatusCallback callback;

    WorkTypeListProceedStatusTypeToken(WorkTypeListProceedStatusCallback callback) {
        this.callback = callback;
    }
}
