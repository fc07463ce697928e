/*
 * Forwards each click to WorkInfoActivity.onProgressClick with the clicked view; the activity, set
 * once through create, is its only state.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class WorkInfoThirdClickListener implements View.OnClickListener {

  private final WorkInfoActivity activity;

  private WorkInfoThirdClickListener(final WorkInfoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(final WorkInfoActivity activity) {
    return new WorkInfoThirdClickListener(activity);
  }

  @Override
  public void onClick(final View view) {
    this.activity.onProgressClick(view);
  }
}
