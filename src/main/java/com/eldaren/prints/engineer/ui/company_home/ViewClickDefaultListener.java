/*
 * Stateless click listener, shared through one instance, that calls ScreenUtils.hideKeyboard on
 * whichever view was clicked.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import com.eldaren.prints.engineer.util.ScreenUtils;

final class ViewClickDefaultListener implements View.OnClickListener {
  private final static ViewClickDefaultListener INSTANCE = new ViewClickDefaultListener();

  private ViewClickDefaultListener() {
  }

  public static View.OnClickListener instance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View v) {
    ScreenUtils.hideKeyboard(v);
  }
}
