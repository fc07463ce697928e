/*
 * Routes a click to the serve detail activity's dismissReasonDialog, passing the clicked view.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class WorkingServeViewClickListener implements OnClickListener {

  private final WorkingServeDetailActivity activity;

  private WorkingServeViewClickListener(WorkingServeDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Static factory; the private constructor means instances come only from here.
   */
  public static OnClickListener create(WorkingServeDetailActivity activity) {
    return new WorkingServeViewClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.dismissReasonDialog(view);
  }
}
