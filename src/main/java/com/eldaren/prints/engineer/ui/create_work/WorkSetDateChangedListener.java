/*
 * Relays each DatePicker change to WorkSetActivity.onDateChanged with the picker and the new year,
 * month and day; as DatePicker reports it, month is zero-based, so March arrives as 2.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.widget.DatePicker;

final class WorkSetDateChangedListener implements DatePicker.OnDateChangedListener {

  private final WorkSetActivity activity;

  private WorkSetDateChangedListener(final WorkSetActivity activity) {
    this.activity = activity;
  }

  public static DatePicker.OnDateChangedListener create(final WorkSetActivity activity) {
    return new WorkSetDateChangedListener(activity);
  }

  @Override
  public void onDateChanged(final DatePicker picker, final int year, final int month, final int day) {
    this.activity.onDateChanged(picker, year, month, day);
  }
}
