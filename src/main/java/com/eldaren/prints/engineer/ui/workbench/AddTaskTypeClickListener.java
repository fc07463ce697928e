/*
 * Click listener, built only through create, that forwards every tap and its view to
 * AddTaskTypeActivity.onSaveClick.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

final class AddTaskTypeClickListener implements View.OnClickListener {
  private final AddTaskTypeActivity activity;

  private AddTaskTypeClickListener(AddTaskTypeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AddTaskTypeActivity activity) {
    return new AddTaskTypeClickListener(activity);
  }

  @Override
  public void onClick(View view) {
  activity.onSaveClick(view);
  }
}
