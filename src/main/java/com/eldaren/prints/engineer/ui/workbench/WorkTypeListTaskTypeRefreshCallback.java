package com.eldaren.prints.engineer.ui.workbench;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.net.ApiCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Reloads task types after a change. The dialog is closed on every outcome, and a nonzero code
 * leaves the adapter untouched.
 */
class WorkTypeListTaskTypeRefreshCallback implements ApiCallback {
   final WorkTypeListActivity activity;

   WorkTypeListTaskTypeRefreshCallback(WorkTypeListActivity activity) {
      this.activity = activity;
   }

   public void onError() {
      this.activity.closeDialog();
   }

   public void onSuccess(JSONObject json, int code, String message, String tag) {
      this.activity.closeDialog();
      if(code == 0) {
         Gson gson = new Gson();
         String taskTypesStr = json.optString("task_type_list");
         this.activity.taskTypes = (ArrayList)gson.fromJson(taskTypesStr, new WorkTypeListTaskTypeRefreshTypeToken(this).getType());
         // Marks the adapter as archived (pigeonhole 1) before handing it the items, which the
         // first-load callback does not do; opened types then carry the pigeonhole.
         this.activity.taskTypeAdapter.setPigeonhole(1);
         this.activity.taskTypeAdapter.setTaskTypes(this.activity.taskTypes);
      }

   }
}
