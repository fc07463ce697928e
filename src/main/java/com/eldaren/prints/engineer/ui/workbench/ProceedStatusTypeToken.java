/*
 * Gson type token for List<TaskStatusModel>; subclassing TypeToken keeps the generic type, so
 * proceed_status_list parses into a typed list.
 */
package com.eldaren.prints.engineer.ui.workbench;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.workbench.TaskStatusModel;

import java.util.List;

class ProceedStatusTypeToken extends TypeToken<List<TaskStatusModel>> {
  final WorkTypeGridActivity activity;

  ProceedStatusTypeToken(WorkTypeGridActivity activity) {
    this.activity = activity;
  }
}
