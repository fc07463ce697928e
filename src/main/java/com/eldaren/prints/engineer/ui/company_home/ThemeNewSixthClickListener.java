/*
 * Click listener that calls ThemeNewActivity's onCommitCancel with the clicked view and adds no
 * checks of its own.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ThemeNewSixthClickListener implements View.OnClickListener {
  private final ThemeNewActivity activity;

  private ThemeNewSixthClickListener(ThemeNewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ThemeNewActivity activity) {
    return new ThemeNewSixthClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onCommitCancel(v);
  }
}
