/*
 * Click listener that calls ThemeNewActivity's onNowDisabled with the clicked view; create is its
 * only constructor path.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ThemeNewFourthClickListener implements View.OnClickListener {
  private final ThemeNewActivity activity;

  private ThemeNewFourthClickListener(ThemeNewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ThemeNewActivity activity) {
    return new ThemeNewFourthClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onNowDisabled(v);
  }
}
