/*
 * Click listener that passes the clicked view to the theme edit activity's onConfirmCancel; the
 * constructor is private, so create is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ThemeEditSaveClickListener implements View.OnClickListener {
  private final ThemeEditActivity activity;

  private ThemeEditSaveClickListener(ThemeEditActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ThemeEditActivity activity) {
    return new ThemeEditSaveClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onConfirmCancel(view);
  }
}
