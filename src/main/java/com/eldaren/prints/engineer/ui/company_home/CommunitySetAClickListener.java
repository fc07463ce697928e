/*
 * Delivers clicks to CommunitySetActivity.onSaveClick with the clicked view. The constructor is
 * private, so create is the only entry point.
 */
package com.eldaren.prints.engineer.ui.company_home;

final class CommunitySetAClickListener implements android.view.View.OnClickListener {
  private final CommunitySetActivity activity;

  private CommunitySetAClickListener(CommunitySetActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(CommunitySetActivity activity) {
    return new CommunitySetAClickListener(activity);
  }

  @java.lang.Override
  public void onClick(android.view.View view) {
    activity.onSaveClick(view);
  }
}
