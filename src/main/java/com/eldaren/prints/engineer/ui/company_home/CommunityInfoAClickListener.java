/*
 * Passes clicks to CommunityInfoActivity.onAddMemberClick with the clicked view. Instances come
 * only from create, because the constructor is private.
 */
package com.eldaren.prints.engineer.ui.company_home;

final class CommunityInfoAClickListener implements android.view.View.OnClickListener {
  private final CommunityInfoActivity activity;

  private CommunityInfoAClickListener(CommunityInfoActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(CommunityInfoActivity activity) {
    return new CommunityInfoAClickListener(activity);
  }

  @java.lang.Override
  public void onClick(android.view.View view) {
    activity.onAddMemberClick(view);
  }
}
