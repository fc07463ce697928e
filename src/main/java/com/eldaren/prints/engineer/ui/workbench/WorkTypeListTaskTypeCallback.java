/*
 * Network callback for the first load of task types. It closes the activity's dialog in every
 * outcome and, on code 0, parses task_type_list into the activity's taskTypes and passes them to
 * the adapter.
 */
package com.eldaren.prints.engineer.ui.workbench;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.net.ApiCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class WorkTypeListTaskTypeCallback implements ApiCallback {
   final WorkTypeListActivity activity;

   WorkTypeListTaskTypeCallback(WorkTypeListActivity activity) {
      this.activity = activity;
   }

   public void onError() {
      this.activity.closeDialog();
   }

   public void onSuccess(JSONObject json, int code, String message, String tag) {
      this.activity.closeDialog();
      if(code == 0) {
         Gson gson = new Gson();
         String taskTypesString = json.optString("task_type_list");
         // The ArrayList cast holds because Gson builds an ArrayList for a List target type;
         // unlike the refresh path, no pigeonhole is set.
         this.activity.taskTypes = (ArrayList)gson.fromJson(taskTypesString, new WorkTypeListTaskTypeTypeToken(this).getType());
         this.activity.taskTypeAdapter.setTaskTypes(this.activity.taskTypes);
      }

   }
}
