package com.eldaren.prints.engineer.ui.workbench;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.models.workbench.WorkTypeTaskModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles one page of tasks. A refresh replaces the list, a load-more appends to it; an empty page
 * ends paging. The loading dialog is closed on error and on success.
 */
class WorkListRequestCallback implements ApiCallback {
   final WorkListActivity activity;

   WorkListRequestCallback(WorkListActivity activity) {
      this.activity = activity;
   }

   public void onError() {
      this.activity.closeDialog();
      this.activity.onDataLoaded();
   }

   public void onSuccess(JSONObject json, int code, String message, String tag) {
      this.activity.closeDialog();
      if(code == 0) {
         if(this.activity.isRefreshing) {
            this.activity.taskList.clear();
         }

         // A missing key gives an empty string from optString, and Gson returns null for it.
         List<WorkTypeTaskModel> page = new Gson().fromJson(json.optString("task_list"), new WorkTaskTypeToken(this).getType());
         if(page == null || page.isEmpty()) {
            this.activity.hasMore = false;
         } else {
            this.activity.hasMore = true;
            this.activity.taskList.addAll(page);
         }

         this.activity.adapter.setTasks(this.activity.taskList);
      } else {
         ToastUtils.showToast(message);
      }

      this.activity.onDataLoaded();
   }
}
