/*
 * Stateless touch listener, shared as one instance, that defers to the static
 * ThemeInfoActivity.ignoreTouch.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.MotionEvent;
import android.view.View;

final class ThemeInfoTouchListener implements View.OnTouchListener {
  private static final ThemeInfoTouchListener INSTANCE = new ThemeInfoTouchListener();

  private ThemeInfoTouchListener() {
  }

  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // The returned flag tells Android whether the touch was consumed.
    return ThemeInfoActivity.ignoreTouch(view, event);
  }
}
