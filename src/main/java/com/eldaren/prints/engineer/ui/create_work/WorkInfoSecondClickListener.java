/*
 * Forwards each click to WorkInfoActivity.onDetailClick with the clicked view, using the activity
 * fixed by create; the private constructor makes create the only way to build one.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class WorkInfoSecondClickListener implements View.OnClickListener {

  private final WorkInfoActivity activity;

  private WorkInfoSecondClickListener(final WorkInfoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(final WorkInfoActivity activity) {
    return new WorkInfoSecondClickListener(activity);
  }

  @Override
  public void onClick(final View view) {
    this.activity.onDetailClick(view);
  }
}
