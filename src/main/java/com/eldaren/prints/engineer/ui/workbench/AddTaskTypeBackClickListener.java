/*
 * Holds the activity only to send its back button, wired in onCreate, to onBackClick, which
 * finishes the screen.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

/**
 * Forwards a click to AddTaskTypeActivity.onBackClick.
 */
class AddTaskTypeBackClickListener implements View.OnClickListener {
   final AddTaskTypeActivity activity;

   AddTaskTypeBackClickListener(AddTaskTypeActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.onBackClick(v);
   }
}
