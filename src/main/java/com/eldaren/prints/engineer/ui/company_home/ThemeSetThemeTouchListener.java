/*
 * Stateless touch listener shared through one instance; it delegates to the static
 * ThemeSetThemeActivity.onListTouch and returns that result, which Android reads as whether the
 * touch was consumed.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.MotionEvent;
import android.view.View;

final class ThemeSetThemeTouchListener implements View.OnTouchListener {
  private final static ThemeSetThemeTouchListener INSTANCE = new ThemeSetThemeTouchListener();

  private ThemeSetThemeTouchListener() {
  }

  public static View.OnTouchListener instance() {
    return INSTANCE;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return ThemeSetThemeActivity.onListTouch(v, event);
  }
}
