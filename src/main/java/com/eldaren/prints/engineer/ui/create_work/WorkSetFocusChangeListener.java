/*
 * Reports every focus change on its view to WorkSetActivity.onMoneyFocusChanged, passing the view
 * and hasFocus, which is true on gaining focus and false on losing it.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class WorkSetFocusChangeListener implements View.OnFocusChangeListener {

  private final WorkSetActivity activity;

  private WorkSetFocusChangeListener(final WorkSetActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(final WorkSetActivity activity) {
    return new WorkSetFocusChangeListener(activity);
  }

  @Override
  public void onFocusChange(final View view, final boolean hasFocus) {
    this.activity.onMoneyFocusChanged(view, hasFocus);
  }
}
