/*
 * Stateless click listener, shared as one instance through getInstance, that passes the clicked
 * view to ScreenUtils.hideKeyboard.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import com.eldaren.prints.engineer.util.ScreenUtils;

final class ThemeAllHelperClickListener implements View.OnClickListener {
  /**
   * With no fields, one instance can serve every view it is set on.
   */
  private static final ThemeAllHelperClickListener INSTANCE = new ThemeAllHelperClickListener();

  private ThemeAllHelperClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    ScreenUtils.hideKeyboard(view);
  }
}
