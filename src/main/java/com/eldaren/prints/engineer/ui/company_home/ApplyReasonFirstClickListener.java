/*
 * Routes each click to InputApplyCommunityReasonActivity.submitReason with the clicked view; the
 * constructor is private, so create() is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ApplyReasonFirstClickListener implements android.view.View.OnClickListener {
  private final InputApplyCommunityReasonActivity activity;

  private ApplyReasonFirstClickListener(InputApplyCommunityReasonActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.submitReason(view);
  }

  /**
   * Returns the plain OnClickListener type, so callers never depend on this class.
   */
  public static android.view.View.OnClickListener create(
      InputApplyCommunityReasonActivity activity) {
    return new ApplyReasonFirstClickListener(activity);
  }
}
