/*
 * Forwards each click to WorkSetActivity.onDateDialogConfirmed with the clicked view, holding only
 * the activity passed to create and no other state.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class WorkSetThirdClickListener implements View.OnClickListener {

  private final WorkSetActivity activity;

  private WorkSetThirdClickListener(final WorkSetActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(final WorkSetActivity activity) {
    return new WorkSetThirdClickListener(activity);
  }

  @Override
  public void onClick(final View view) {
    this.activity.onDateDialogConfirmed(view);
  }
}
