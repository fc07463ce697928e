/*
 * Forwards clicks on the rest-confirmation control to the work status setting activity's
 * onConfirmRestClick, passing the clicked view.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class WorkStatusSettingClickListener implements OnClickListener {

  private final WorkStatusSettingActivity activity;

  private WorkStatusSettingClickListener(WorkStatusSettingActivity activity) {
    this.activity = activity;
  }

  /**
   * Static factory that returns the listener only as an OnClickListener.
   */
  public static OnClickListener create(WorkStatusSettingActivity activity) {
    return new WorkStatusSettingClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onConfirmRestClick(view);
  }
}
