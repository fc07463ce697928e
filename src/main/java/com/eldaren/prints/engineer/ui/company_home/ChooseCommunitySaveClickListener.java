/*
 * Click listener that calls the community type activity's selectPrivate with the clicked view; it
 * holds no state beyond that activity.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ChooseCommunitySaveClickListener implements View.OnClickListener {
  private final ChooseCommunityTypeActivity activity;

  private ChooseCommunitySaveClickListener(ChooseCommunityTypeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChooseCommunityTypeActivity activity) {
    return new ChooseCommunitySaveClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.selectPrivate(v);
  }
}
