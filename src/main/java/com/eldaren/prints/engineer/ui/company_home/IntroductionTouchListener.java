/*
 * A single stateless touch listener that hands every event to the static
 * ProductIntroductionListActivity.onListTouch.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.MotionEvent;
import android.view.View;

final class IntroductionTouchListener implements android.view.View.OnTouchListener {
  private static final IntroductionTouchListener INSTANCE = new IntroductionTouchListener();

  private IntroductionTouchListener() {
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Returning true marks the touch as consumed and stops its default handling, such as clicks;
    // false lets it continue.
    return ProductIntroductionListActivity.onListTouch(view, event);
  }

  public static android.view.View.OnTouchListener getInstance() {
    return INSTANCE;
  }
}
