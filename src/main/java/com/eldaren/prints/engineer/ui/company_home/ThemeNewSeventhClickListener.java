/*
 * Click listener that calls ThemeNewActivity's onStartDateConfirm with the clicked view; each call
 * to create makes a new instance.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ThemeNewSeventhClickListener implements View.OnClickListener {
  private final ThemeNewActivity activity;

  private ThemeNewSeventhClickListener(ThemeNewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ThemeNewActivity activity) {
    return new ThemeNewSeventhClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onStartDateConfirm(v);
  }
}
