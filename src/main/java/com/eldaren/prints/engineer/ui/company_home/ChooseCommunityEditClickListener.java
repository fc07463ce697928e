/*
 * Click listener that calls the community type activity's onConfirm with the clicked view; each
 * call to create makes a new instance.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ChooseCommunityEditClickListener implements View.OnClickListener {
  private final ChooseCommunityTypeActivity activity;

  private ChooseCommunityEditClickListener(ChooseCommunityTypeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChooseCommunityTypeActivity activity) {
    return new ChooseCommunityEditClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onConfirm(v);
  }
}
