/*
 * When its dialog is dismissed, hides the soft keyboard through the activity's name input field,
 * so closing the dialog does not leave the keyboard open.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.content.DialogInterface;

import com.eldaren.prints.engineer.util.ScreenUtils;

class AddTaskTypeDismissListener implements DialogInterface.OnDismissListener {
   final AddTaskTypeActivity activity;

   AddTaskTypeDismissListener(AddTaskTypeActivity activity) {
      this.activity = activity;
   }

   public void onDismiss(DialogInterface dialog) {
      ScreenUtils.hideKeyboard(this.activity.nameInput);
   }
}
