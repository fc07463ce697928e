/*
 * DatePicker listener that passes each date change to WorkDetailActivity.setPickedDate;
 * monthOfYear counts from zero, as DatePicker reports it, so March arrives as 2.
 */
package com.eldaren.prints.engineer.ui;

import android.widget.DatePicker;

final class WorkDetailDateChangedListener implements DatePicker.OnDateChangedListener {

	private final WorkDetailActivity activity;

	private WorkDetailDateChangedListener(WorkDetailActivity activity) {
		this.activity = activity;
	}

	public static DatePicker.OnDateChangedListener create(WorkDetailActivity activity) {
		return new WorkDetailDateChangedListener(activity);
	}

	@Override
	public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		activity.setPickedDate(datePicker, year, monthOfYear, dayOfMonth);
	}

}
