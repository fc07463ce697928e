/*
 * Hands clicks to CommunityManagerActivity.onNameClick with the clicked view. The private
 * constructor makes create the only way to get one, and the listener keeps the activity it was
 * given.
 */
package com.eldaren.prints.engineer.ui.company_home;

final class CommunityManagerDClickListener implements android.view.View.OnClickListener {
  private final CommunityManagerActivity activity;

  private CommunityManagerDClickListener(CommunityManagerActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(CommunityManagerActivity activity) {
    return new CommunityManagerDClickListener(activity);
  }

  @java.lang.Override
  public void onClick(android.view.View view) {
    activity.onNameClick(view);
  }
}
