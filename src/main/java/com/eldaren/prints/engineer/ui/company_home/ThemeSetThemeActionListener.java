/*
 * Click listener that calls ThemeSetThemeActivity's onSetNowCancel with the clicked view; create
 * is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ThemeSetThemeActionListener implements View.OnClickListener {
  private final ThemeSetThemeActivity activity;

  private ThemeSetThemeActionListener(ThemeSetThemeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ThemeSetThemeActivity activity) {
    return new ThemeSetThemeActionListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onSetNowCancel(v);
  }
}
