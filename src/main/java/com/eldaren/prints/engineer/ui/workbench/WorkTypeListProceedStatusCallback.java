/*
 * Network callback for the proceed status request. It closes the activity's dialog on error and on
 * success, and on code 0 fills the status list, gives it to the task type adapter, and stores the
 * returned id and name.
 */
package com.eldaren.prints.engineer.ui.workbench;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.LogUtils;

import java.util.List;

import org.json.JSONObject;

class WorkTypeListProceedStatusCallback implements ApiCallback {
   final WorkTypeListActivity activity;

   WorkTypeListProceedStatusCallback(WorkTypeListActivity activity) {
      this.activity = activity;
   }

   public void onError() {
      this.activity.closeDialog();
   }

   public void onSuccess(JSONObject json, int code, String message, String tag) {
      LogUtils.logInfo(tag, json.toString());
      this.activity.closeDialog();
      if(code == 0) {
         Gson gson = new Gson();
         String statusListStr = json.optString("proceed_status_list");
         this.activity.statusList = (List)gson.fromJson(statusListStr, new WorkTypeListProceedStatusTypeToken(this).getType());
         this.activity.taskTypeAdapter.setTaskTypes(this.activity.statusList);
         // The selected id comes from the need_client field, and optInt yields 0 if that field is
         // absent or not a number.
         this.activity.selectedTaskTypeId = json.optInt("need_client");
         this.activity.selectedTaskTypeName = json.optString("task_type_name");
      }

   }
}
