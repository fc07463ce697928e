/*
 * Confirm handler for deleting a task node: on click it dismisses the dialog, then tells the
 * activity to delete the captured node model at the captured position.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

import com.eldaren.prints.engineer.models.workbench.TaskNodeModel;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

class AddTaskTypeNodeConfirmClickListener implements View.OnClickListener {
   final AddTaskTypeActivity activity;
   final ConfirmDialog dialog;
   final TaskNodeModel model;
   /**
    * The index is taken at construction and passed to deleteNode unchanged.
    */
   final int position;

   AddTaskTypeNodeConfirmClickListener(AddTaskTypeActivity activity, ConfirmDialog dialog, TaskNodeModel model, int position) {
      this.activity = activity;
      this.dialog = dialog;
      this.model = model;
      this.position = position;
   }

   public void onClick(View v) {
      this.dialog.dismiss();
      this.activity.deleteNode(this.model, this.position);
   }
}
