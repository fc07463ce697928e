/*
 * Shares one stateless touch listener that hands every touch to HistoryWorkActivity.ignoreTouch
 * and returns its result, which tells Android whether the event was consumed.
 */
package com.eldaren.prints.engineer.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class HistoryWorkTouchListener implements OnTouchListener {

  /**
   * Eager singleton: with no per-view state, one instance serves all views.
   */
  private static final HistoryWorkTouchListener instance = new HistoryWorkTouchListener();

  private HistoryWorkTouchListener() {
  }

  public static OnTouchListener getInstance() {
    return instance;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    return HistoryWorkActivity.ignoreTouch(view, event);
  }
}
