/*
 * Routes a click to CommunityDetailActivity.openCompanyHome with the clicked view. It is built
 * through create because the constructor is private, and it keeps a reference to the activity
 * while the view holds it.
 */
package com.eldaren.prints.engineer.ui.company_home;

final class CommunityDetailAClickListener implements android.view.View.OnClickListener {
  private final CommunityDetailActivity activity;

  private CommunityDetailAClickListener(CommunityDetailActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(CommunityDetailActivity activity) {
    return new CommunityDetailAClickListener(activity);
  }

  @java.lang.Override
  public void onClick(android.view.View view) {
    activity.openCompanyHome(view);
  }
}
