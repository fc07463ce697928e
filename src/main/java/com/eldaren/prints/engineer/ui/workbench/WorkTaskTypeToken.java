/*
 * Gson type token for List<WorkTypeTaskModel>, letting a JSON array parse into typed task models;
 * it keeps the given WorkListRequestCallback.
 */
package com.eldaren.prints.engineer.ui.workbench;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.workbench.WorkTypeTaskModel;

import java.util.List;

class WorkTaskTypeToken extends TypeToken<List<WorkTypeTaskModel>> {
  final WorkListRequestCallback activity;

  WorkTaskTypeToken(WorkListRequestCallback activity) {
    this.activity = activity;
  }
}
