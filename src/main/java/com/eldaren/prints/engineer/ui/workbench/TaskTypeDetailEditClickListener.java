/*
 * Click listener that ignores the clicked view and forwards any click to the task type detail
 * activity's onEditClick.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

class TaskTypeDetailEditClickListener implements View.OnClickListener {
   final TaskTypeDetailActivity activity;

   TaskTypeDetailEditClickListener(TaskTypeDetailActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.onEditClick();
   }
}
