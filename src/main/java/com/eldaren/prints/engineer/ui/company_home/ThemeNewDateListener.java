/*
 * Date change listener that hands each new date unchanged to the activity's onStartDateChanged,
 * which means the month is zero-based and January arrives as 0.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.DatePicker;

final class ThemeNewDateListener implements DatePicker.OnDateChangedListener {
  private final ThemeNewActivity activity;

  private ThemeNewDateListener(ThemeNewActivity activity) {
    this.activity = activity;
  }

  public static DatePicker.OnDateChangedListener create(ThemeNewActivity activity) {
    return new ThemeNewDateListener(activity);
  }

  @Override
  public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    activity.onStartDateChanged(view, year, monthOfYear, dayOfMonth);
  }
}
