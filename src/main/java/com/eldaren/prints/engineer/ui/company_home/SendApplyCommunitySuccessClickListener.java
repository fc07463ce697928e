/*
 * Click listener that passes the clicked view to the apply-success activity's onCloseClick; the
 * constructor is private, so create is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class SendApplyCommunitySuccessClickListener implements View.OnClickListener {
  private final SendApplyCommunitySuccessActivity activity;

  private SendApplyCommunitySuccessClickListener(SendApplyCommunitySuccessActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SendApplyCommunitySuccessActivity activity) {
    return new SendApplyCommunitySuccessClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onCloseClick(view);
  }
}
