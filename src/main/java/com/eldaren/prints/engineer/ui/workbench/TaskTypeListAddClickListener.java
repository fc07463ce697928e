package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

/**
 * Forwards a click on the title's add button to TaskTypeListActivity.onAddClick.
 */
class TaskTypeListAddClickListener implements View.OnClickListener {
  final TaskTypeListActivity activity;

  TaskTypeListAddClickListener(TaskTypeListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
  activity.onAddClick(view);
  }
}
