/*
 * Forwards clicks to CommunityApplyListActivity.onBack with the clicked view. The private
 * constructor means instances come only from create.
 */
package com.eldaren.prints.engineer.ui.company_home;

final class ApplyListClickListener implements android.view.View.OnClickListener {
  private final CommunityApplyListActivity activity;

  private ApplyListClickListener(CommunityApplyListActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(CommunityApplyListActivity activity) {
    return new ApplyListClickListener(activity);
  }

  @java.lang.Override
  public void onClick(android.view.View view) {
    activity.onBack(view);
  }
}
