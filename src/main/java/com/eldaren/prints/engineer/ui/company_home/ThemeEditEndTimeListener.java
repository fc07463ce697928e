/*
 * Time change listener that passes the theme edit activity's setEndTime both the picker captured
 * at creation and the view that reported the change, along with the new hour and minute.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.TimePicker;

final class ThemeEditEndTimeListener implements TimePicker.OnTimeChangedListener {
  private final ThemeEditActivity activity;

  private final TimePicker picker;

  private ThemeEditEndTimeListener(ThemeEditActivity activity, TimePicker picker) {
    this.activity = activity;
    this.picker = picker;
  }

  public static TimePicker.OnTimeChangedListener create(ThemeEditActivity activity,
      TimePicker picker) {
    return new ThemeEditEndTimeListener(activity, picker);
  }

  @Override
  public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
    // hourOfDay runs from 0 to 23 whatever the picker's display mode.
    activity.setEndTime(picker, view, hourOfDay, minute);
  }
}
