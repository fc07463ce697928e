/*
 * Click listener that passes the clicked view to the theme editor activity's onConfirmSetNow; the
 * constructor is private, so create is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ThemeEditorClickListener implements View.OnClickListener {
  private final ThemeEditorActivity activity;

  private ThemeEditorClickListener(ThemeEditorActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ThemeEditorActivity activity) {
    return new ThemeEditorClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onConfirmSetNow(view);
  }
}
