/*
 * Hides the soft keyboard from whichever view is clicked, through ScreenUtils.hideKeyboard; a
 * single shared instance is handed to every caller.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import com.eldaren.prints.engineer.util.ScreenUtils;

final class CloseClickListenerAlt implements android.view.View.OnClickListener {
  /**
   * With no fields, one instance can serve any number of views at once.
   */
  private static final CloseClickListenerAlt INSTANCE = new CloseClickListenerAlt();

  private CloseClickListenerAlt() {
  }

  @Override
  public void onClick(View view) {
    ScreenUtils.hideKeyboard(view);
  }

  public static android.view.View.OnClickListener getInstance() {
    return INSTANCE;
  }
}
