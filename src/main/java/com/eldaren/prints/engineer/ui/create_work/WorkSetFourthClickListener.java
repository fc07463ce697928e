/*
 * Forwards each click to WorkSetActivity.onDateTimeConfirmed with the clicked view; the activity
 * is held from create onward and never changes.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class WorkSetFourthClickListener implements View.OnClickListener {

  private final WorkSetActivity activity;

  private WorkSetFourthClickListener(final WorkSetActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(final WorkSetActivity activity) {
    return new WorkSetFourthClickListener(activity);
  }

  @Override
  public void onClick(final View view) {
    this.activity.onDateTimeConfirmed(view);
  }
}
