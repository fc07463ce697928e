/*
 * TimePicker listener that passes each change to WorkDetailActivity.setPickedTime; hourOfDay
 * always runs from 0 to 23, whatever display mode the picker uses.
 */
package com.eldaren.prints.engineer.ui;

import android.widget.TimePicker;

final class WorkDetailTimeChangedListener implements TimePicker.OnTimeChangedListener {

	private final WorkDetailActivity activity;

	private WorkDetailTimeChangedListener(WorkDetailActivity activity) {
		this.activity = activity;
	}

	public static TimePicker.OnTimeChangedListener create(WorkDetailActivity activity) {
		return new WorkDetailTimeChangedListener(activity);
	}

	@Override
	public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
		activity.setPickedTime(timePicker, hourOfDay, minute);
	}

}
