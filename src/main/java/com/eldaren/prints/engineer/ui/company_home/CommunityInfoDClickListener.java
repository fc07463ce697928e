/*
 * Sends clicks to CommunityInfoActivity.onBackClick with the clicked view. Instances come only
 * from create, because the constructor is private.
 */
package com.eldaren.prints.engineer.ui.company_home;

final class CommunityInfoDClickListener implements android.view.View.OnClickListener {
  private final CommunityInfoActivity activity;

  private CommunityInfoDClickListener(CommunityInfoActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(CommunityInfoActivity activity) {
    return new CommunityInfoDClickListener(activity);
  }

  @java.lang.Override
  public void onClick(android.view.View view) {
    activity.onBackClick(view);
  }
}
