/*
 * Date change listener, built only through create, that passes the picker and the newly chosen
 * date to the theme edit activity's setEndDate.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.DatePicker;

final class ThemeEditEndDateListener implements DatePicker.OnDateChangedListener {
  private final ThemeEditActivity activity;

  private ThemeEditEndDateListener(ThemeEditActivity activity) {
    this.activity = activity;
  }

  public static DatePicker.OnDateChangedListener create(ThemeEditActivity activity) {
    return new ThemeEditEndDateListener(activity);
  }

  @Override
  public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    // The month is zero-based, as DatePicker reports it, and is passed on unchanged.
    activity.setEndDate(view, year, monthOfYear, dayOfMonth);
  }
}
