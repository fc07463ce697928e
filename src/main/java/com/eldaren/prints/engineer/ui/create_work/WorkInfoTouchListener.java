/*
 * Passes each touch event on its view to WorkInfoActivity.onListTouch and returns that result, so
 * a true from the activity consumes the event and stops further handling of it.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.MotionEvent;
import android.view.View;

final class WorkInfoTouchListener implements View.OnTouchListener {

  private final WorkInfoActivity activity;

  private WorkInfoTouchListener(final WorkInfoActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(final WorkInfoActivity activity) {
    return new WorkInfoTouchListener(activity);
  }

  @Override
  public boolean onTouch(final View view, final MotionEvent event) {
    return this.activity.onListTouch(view, event);
  }
}
