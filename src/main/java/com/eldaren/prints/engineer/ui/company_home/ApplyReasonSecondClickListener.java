/*
 * Routes each click to InputApplyCommunityReasonActivity.onBackClick with the clicked view; the
 * constructor is private, so create() is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ApplyReasonSecondClickListener implements android.view.View.OnClickListener {
  private final InputApplyCommunityReasonActivity activity;

  private ApplyReasonSecondClickListener(InputApplyCommunityReasonActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }

  /**
   * Returns the plain OnClickListener type, so callers never depend on this class.
   */
  public static android.view.View.OnClickListener create(InputApplyCommunityReasonActivity activity) {
    return new ApplyReasonSecondClickListener(activity);
  }
}
