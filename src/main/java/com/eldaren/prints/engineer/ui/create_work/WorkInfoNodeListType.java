package com.eldaren.prints.engineer.ui.create_work;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.create_work.WorkNodeInfo;

import java.util.List;

// Gson type token for a list of work nodes
class WorkInfoNodeListType extends TypeToken<List<WorkNodeInfo>> {
  final WorkInfoActivity activity;

  /**
   * Subclassing keeps the List<WorkNodeInfo> type argument readable at runtime for Gson.
   */
  WorkInfoNodeListType(WorkInfoActivity infoActivity) {
    activity = infoActivity;
  }
}
