/*
 * Stateless touch listener, shared as one instance, that defers to the static
 * ThemeAllActivity.passTouch.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.MotionEvent;
import android.view.View;

final class ThemeAllTouchListener implements View.OnTouchListener {
  private static final ThemeAllTouchListener INSTANCE = new ThemeAllTouchListener();

  private ThemeAllTouchListener() {
  }

  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // The returned flag tells Android whether the touch was consumed; false lets the view handle
    // it as usual.
    return ThemeAllActivity.passTouch(view, event);
  }
}
