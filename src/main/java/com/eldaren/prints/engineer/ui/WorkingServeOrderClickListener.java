/*
 * Click handler for one order position; each click asks the serve detail activity to updateStatus
 * with that position and the clicked view.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class WorkingServeOrderClickListener implements OnClickListener {

  private final WorkingServeDetailActivity activity;
  private final int position;

  private WorkingServeOrderClickListener(WorkingServeDetailActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  /**
   * The position is captured at creation, not read from the view when clicked.
   */
  public static OnClickListener create(WorkingServeDetailActivity activity, int position) {
    return new WorkingServeOrderClickListener(activity, position);
  }

  @Override public void onClick(View view) {
    activity.updateStatus(position, view);
  }
}
