/*
 * Hands clicks to CommunityManagerActivity.onAboutClick with the clicked view. The private
 * constructor makes create the only way to get one, and the listener keeps the activity it was
 * given.
 */
package com.eldaren.prints.engineer.ui.company_home;

final class CommunityManagerBClickListener implements android.view.View.OnClickListener {
  private final CommunityManagerActivity activity;

  private CommunityManagerBClickListener(CommunityManagerActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(CommunityManagerActivity activity) {
    return new CommunityManagerBClickListener(activity);
  }

  @java.lang.Override
  public void onClick(android.view.View view) {
    activity.onAboutClick(view);
  }
}
