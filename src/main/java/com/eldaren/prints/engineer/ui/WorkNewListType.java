/*
 * Type token for List<WorkNewModel>, so Gson keeps the element type for the history work activity.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.WorkNewModel;

import java.util.List;

class WorkNewListType extends TypeToken<List<WorkNewModel>> {

  final HistoryWorkActivity activity;

  WorkNewListType(HistoryWorkActivity activity) {
    super();
    this.activity = activity;
  }
}
