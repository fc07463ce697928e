/*
 * Click listener that calls ThemeNewActivity's onNowEnabled with the clicked view; create is its
 * only constructor path.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ThemeNewThirdClickListener implements View.OnClickListener {
  private final ThemeNewActivity activity;

  private ThemeNewThirdClickListener(ThemeNewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ThemeNewActivity activity) {
    return new ThemeNewThirdClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onNowEnabled(v);
  }
}
