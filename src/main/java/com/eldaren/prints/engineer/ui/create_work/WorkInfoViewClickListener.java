/*
 * Forwards each click to WorkInfoActivity.onBackClick with the clicked view; the activity is
 * captured once when create builds the listener.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class WorkInfoViewClickListener implements View.OnClickListener {

  private final WorkInfoActivity activity;

  private WorkInfoViewClickListener(final WorkInfoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(final WorkInfoActivity activity) {
    return new WorkInfoViewClickListener(activity);
  }

  @Override
  public void onClick(final View view) {
    this.activity.onBackClick(view);
  }
}
