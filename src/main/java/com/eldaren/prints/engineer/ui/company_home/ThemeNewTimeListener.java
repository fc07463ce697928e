/*
 * Time change listener that passes the picker captured at creation, the firing picker, the hour
 * and the minute to the activity's onStartTimeChanged. The hour runs from 0 to 23, so 2:30 pm
 * arrives as 14 and 30.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.TimePicker;

final class ThemeNewTimeListener implements TimePicker.OnTimeChangedListener {
  private final ThemeNewActivity activity;
  private final TimePicker picker;

  private ThemeNewTimeListener(ThemeNewActivity activity, TimePicker picker) {
    this.activity = activity;
    this.picker = picker;
  }

  public static TimePicker.OnTimeChangedListener create(ThemeNewActivity activity, TimePicker picker) {
    return new ThemeNewTimeListener(activity, picker);
  }

  @Override
  public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
    activity.onStartTimeChanged(picker, view, hourOfDay, minute);
  }
}
