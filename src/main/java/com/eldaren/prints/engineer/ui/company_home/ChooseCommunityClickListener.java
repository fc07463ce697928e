/*
 * Click listener that calls the community type activity's onBack with the clicked view; create is
 * the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ChooseCommunityClickListener implements View.OnClickListener {
  private final ChooseCommunityTypeActivity activity;

  private ChooseCommunityClickListener(ChooseCommunityTypeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChooseCommunityTypeActivity activity) {
    return new ChooseCommunityClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onBack(v);
  }
}
