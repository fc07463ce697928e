/*
 * Forwards each click to WorkSetActivity.onUpdateClick with the clicked view; the activity is its
 * only field and is set through create.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class WorkSetClickListener implements View.OnClickListener {

  private final WorkSetActivity activity;

  private WorkSetClickListener(final WorkSetActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(final WorkSetActivity activity) {
    return new WorkSetClickListener(activity);
  }

  @Override
  public void onClick(final View view) {
    this.activity.onUpdateClick(view);
  }
}
