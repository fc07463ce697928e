/*
 * Time change listener that passes both the picker fixed at creation and the picker that fired,
 * along with the hour and the minute, to the activity's onEndTimeChanged. The hour is TimePicker's
 * 0 to 23 value.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.TimePicker;

final class ThemeNewTimeChangeListener implements TimePicker.OnTimeChangedListener {
  private final ThemeNewActivity activity;
  private final TimePicker picker;

  private ThemeNewTimeChangeListener(ThemeNewActivity activity, TimePicker picker) {
    this.activity = activity;
    this.picker = picker;
  }

  public static TimePicker.OnTimeChangedListener create(ThemeNewActivity activity, TimePicker picker) {
    return new ThemeNewTimeChangeListener(activity, picker);
  }

  @Override
  public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
    activity.onEndTimeChanged(picker, view, hourOfDay, minute);
  }
}
