package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

/**
 * Confirm button of the delete dialog: forwards to TaskTypeDetailActivity.deleteTaskType.
 */
class TaskTypeDetailDeleteClickListener implements View.OnClickListener {
   final TaskTypeDetailActivity activity;

   TaskTypeDetailDeleteClickListener(TaskTypeDetailActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.deleteTaskType();
   }
}
