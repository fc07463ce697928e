/*
 * Click listener that calls the community type activity's selectPublic with the clicked view; the
 * activity is fixed at creation through create, since the constructor is private.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ChooseCommunityCancelClickListener implements View.OnClickListener {
  private final ChooseCommunityTypeActivity activity;

  private ChooseCommunityCancelClickListener(ChooseCommunityTypeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChooseCommunityTypeActivity activity) {
    return new ChooseCommunityCancelClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.selectPublic(v);
  }
}
