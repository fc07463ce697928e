/*
 * Click listener that passes the clicked view to the theme info activity's dismissOptionDialog;
 * the constructor is private, so create is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ThemeInfoClickListener implements View.OnClickListener {
  private final ThemeInfoActivity activity;

  private ThemeInfoClickListener(ThemeInfoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ThemeInfoActivity activity) {
    return new ThemeInfoClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.dismissOptionDialog(view);
  }
}
