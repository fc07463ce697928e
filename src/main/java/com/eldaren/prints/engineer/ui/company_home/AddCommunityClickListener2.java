/*
 * Turns a click on the view it is set on into a call to AddCommunityActivity.openTypeSelector,
 * passing the clicked view along. The constructor is private, so instances come only from create.
 */
package com.eldaren.prints.engineer.ui.company_home;

final class AddCommunityClickListener2 implements android.view.View.OnClickListener {
  private final AddCommunityActivity activity;

  private AddCommunityClickListener2(AddCommunityActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(AddCommunityActivity activity) {
    return new AddCommunityClickListener2(activity);
  }

  @java.lang.Override
  public void onClick(android.view.View view) {
    activity.openTypeSelector(view);
  }
}
