/*
 * Passes clicks to CommunityInfoActivity.onCompanyHomeClick with the clicked view. Instances come
 * only from create, because the constructor is private.
 */
package com.eldaren.prints.engineer.ui.company_home;

final class CommunityInfoBClickListener implements android.view.View.OnClickListener {
  private final CommunityInfoActivity activity;

  private CommunityInfoBClickListener(CommunityInfoActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(CommunityInfoActivity activity) {
    return new CommunityInfoBClickListener(activity);
  }

  @java.lang.Override
  public void onClick(android.view.View view) {
    activity.onCompanyHomeClick(view);
  }
}
