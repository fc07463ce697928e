/*
 * Hides the soft keyboard from whichever view is clicked, using ScreenUtils.hideKeyboard; one
 * shared instance serves every caller.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import com.eldaren.prints.engineer.util.ScreenUtils;

final class CloseClickListener implements android.view.View.OnClickListener {
  /**
   * The listener holds no state, so this one instance can be attached to any number of views.
   */
  private static final CloseClickListener INSTANCE = new CloseClickListener();

  private CloseClickListener() {
  }

  @Override
  public void onClick(View view) {
    ScreenUtils.hideKeyboard(view);
  }

  public static android.view.View.OnClickListener getInstance() {
    return INSTANCE;
  }
}
