package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

/**
 * Closes the detail screen through TaskTypeDetailActivity.onBackClick, ignoring the view.
 */
class TaskTypeDetailBackClickListener implements View.OnClickListener {
   final TaskTypeDetailActivity activity;

   TaskTypeDetailBackClickListener(TaskTypeDetailActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.onBackClick();
   }
}
