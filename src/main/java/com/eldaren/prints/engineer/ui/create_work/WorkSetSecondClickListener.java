/*
 * Forwards each click to WorkSetActivity.onBackClick with the clicked view; create is the only way
 * to build one, since the constructor is private.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class WorkSetSecondClickListener implements View.OnClickListener {

  private final WorkSetActivity activity;

  private WorkSetSecondClickListener(final WorkSetActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(final WorkSetActivity activity) {
    return new WorkSetSecondClickListener(activity);
  }

  @Override
  public void onClick(final View view) {
    this.activity.onBackClick(view);
  }
}
