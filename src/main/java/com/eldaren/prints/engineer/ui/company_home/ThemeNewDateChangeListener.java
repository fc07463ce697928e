/*
 * Date change listener that passes the picker, the year, the month and the day to the activity's
 * onEndDateChanged; the month is DatePicker's zero-based value, so March arrives as 2.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.DatePicker;

final class ThemeNewDateChangeListener implements DatePicker.OnDateChangedListener {
  private final ThemeNewActivity activity;

  private ThemeNewDateChangeListener(ThemeNewActivity activity) {
    this.activity = activity;
  }

  public static DatePicker.OnDateChangedListener create(ThemeNewActivity activity) {
    return new ThemeNewDateChangeListener(activity);
  }

  @Override
  public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    activity.onEndDateChanged(view, year, monthOfYear, dayOfMonth);
  }
}
