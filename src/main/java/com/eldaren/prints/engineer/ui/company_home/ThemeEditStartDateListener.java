/*
 * Date change listener, built only through create, that passes the picker and the newly chosen
 * date to the theme edit activity's setStartDate.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.DatePicker;

final class ThemeEditStartDateListener implements DatePicker.OnDateChangedListener {
  private final ThemeEditActivity activity;

  private ThemeEditStartDateListener(ThemeEditActivity activity) {
    this.activity = activity;
  }

  public static DatePicker.OnDateChangedListener create(ThemeEditActivity activity) {
    return new ThemeEditStartDateListener(activity);
  }

  @Override
  public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    // The month is zero-based, as DatePicker reports it, and reaches the activity unchanged.
    activity.setStartDate(view, year, monthOfYear, dayOfMonth);
  }
}
