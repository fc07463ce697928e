/*
 * Confirm-button handler for a dialog: it dismisses the dialog first, then asks the activity to
 * save a task type with the text captured when the listener was built.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

class AddTaskTypeConfirmClickListener implements View.OnClickListener {
   final AddTaskTypeActivity activity;
   final ConfirmDialog dialog;
   final String text;

   AddTaskTypeConfirmClickListener(AddTaskTypeActivity activity, ConfirmDialog dialog, String text) {
      this.activity = activity;
      this.dialog = dialog;
      this.text = text;
   }

   public void onClick(View v) {
      this.dialog.dismiss();
      this.activity.saveTaskType(this.text);
   }
}
