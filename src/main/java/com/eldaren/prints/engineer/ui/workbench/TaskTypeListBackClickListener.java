package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

/**
 * Forwards a click to TaskTypeListActivity.onBackClick.
 */
class TaskTypeListBackClickListener implements View.OnClickListener {
  final TaskTypeListActivity activity;

  TaskTypeListBackClickListener(TaskTypeListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
  activity.onBackClick(view);
  }
}
