/*
 * Click listener that calls ThemeNewActivity's onStartTimeConfirm with the clicked view and adds
 * no checks of its own.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ThemeNewEighthClickListener implements View.OnClickListener {
  private final ThemeNewActivity activity;

  private ThemeNewEighthClickListener(ThemeNewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ThemeNewActivity activity) {
    return new ThemeNewEighthClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onStartTimeConfirm(v);
  }
}
