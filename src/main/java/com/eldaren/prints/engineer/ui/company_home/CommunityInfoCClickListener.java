/*
 * Sends clicks to CommunityInfoActivity.onGoCompanyHomeClick with the clicked view. Instances come
 * only from create, because the constructor is private.
 */
package com.eldaren.prints.engineer.ui.company_home;

final class CommunityInfoCClickListener implements android.view.View.OnClickListener {
  private final CommunityInfoActivity activity;

  private CommunityInfoCClickListener(CommunityInfoActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(CommunityInfoActivity activity) {
    return new CommunityInfoCClickListener(activity);
  }

  @java.lang.Override
  public void onClick(android.view.View view) {
    activity.onGoCompanyHomeClick(view);
  }
}
