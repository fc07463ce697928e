/*
 * Delivers clicks to CommunitySetActivity.onBackClick with the clicked view. The constructor is
 * private, so create is the only entry point.
 */
package com.eldaren.prints.engineer.ui.company_home;

final class CommunitySetBClickListener implements android.view.View.OnClickListener {
  private final CommunitySetActivity activity;

  private CommunitySetBClickListener(CommunitySetActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(CommunitySetActivity activity) {
    return new CommunitySetBClickListener(activity);
  }

  @java.lang.Override
  public void onClick(android.view.View view) {
    activity.onBackClick(view);
  }
}
