/*
 * Single shared click listener whose only effect is ScreenUtils.hideKeyboard on the clicked view;
 * the constructor is private, so instance is the only way to get it.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import com.eldaren.prints.engineer.util.ScreenUtils;

final class ViewClickSingleton implements View.OnClickListener {
  private final static ViewClickSingleton INSTANCE = new ViewClickSingleton();

  private ViewClickSingleton() {
  }

  public static View.OnClickListener instance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View v) {
    ScreenUtils.hideKeyboard(v);
  }
}
