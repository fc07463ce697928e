/*
 * Click listener that calls ThemeNewActivity's onEndTimeConfirm with the clicked view and holds no
 * state besides the activity.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ThemeNewSecondClickListener implements View.OnClickListener {
  private final ThemeNewActivity activity;

  private ThemeNewSecondClickListener(ThemeNewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ThemeNewActivity activity) {
    return new ThemeNewSecondClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onEndTimeConfirm(v);
  }
}
