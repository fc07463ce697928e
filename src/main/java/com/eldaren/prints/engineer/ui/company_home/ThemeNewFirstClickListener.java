/*
 * Click listener that calls ThemeNewActivity's onEndDateConfirm with the clicked view and holds no
 * state besides the activity.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ThemeNewFirstClickListener implements View.OnClickListener {
  private final ThemeNewActivity activity;

  private ThemeNewFirstClickListener(ThemeNewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ThemeNewActivity activity) {
    return new ThemeNewFirstClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onEndDateConfirm(v);
  }
}
