/*
 * Click listener that calls ThemeNewActivity's onCommitConfirm with the clicked view; create is
 * its only constructor path.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ThemeNewFifthClickListener implements View.OnClickListener {
  private final ThemeNewActivity activity;

  private ThemeNewFifthClickListener(ThemeNewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ThemeNewActivity activity) {
    return new ThemeNewFifthClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onCommitConfirm(v);
  }
}
