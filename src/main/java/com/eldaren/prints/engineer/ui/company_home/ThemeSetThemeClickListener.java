/*
 * Click listener that calls ThemeSetThemeActivity's onSetNowConfirm with the clicked view; create
 * is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ThemeSetThemeClickListener implements View.OnClickListener {
  private final ThemeSetThemeActivity activity;

  private ThemeSetThemeClickListener(ThemeSetThemeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ThemeSetThemeActivity activity) {
    return new ThemeSetThemeClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onSetNowConfirm(v);
  }
}
