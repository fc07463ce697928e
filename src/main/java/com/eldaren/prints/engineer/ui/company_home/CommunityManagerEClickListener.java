/*
 * Hands clicks to CommunityManagerActivity.onBackClick with the clicked view. The private
 * constructor makes create the only way to get one, and the listener keeps the activity it was
 * given.
 */
package com.eldaren.prints.engineer.ui.company_home;

final class CommunityManagerEClickListener implements android.view.View.OnClickListener {
  private final CommunityManagerActivity activity;

  private CommunityManagerEClickListener(CommunityManagerActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(CommunityManagerActivity activity) {
    return new CommunityManagerEClickListener(activity);
  }

  @java.lang.Override
  public void onClick(android.view.View view) {
    activity.onBackClick(view);
  }
}
