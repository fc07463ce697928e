/*
 * Relays DatePicker changes to CreateWorkActivity.onDateChanged with the picker and the year,
 * month and day unchanged; DatePicker reports months from zero, so March arrives as 2.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.widget.DatePicker;

final class CreateWorkDateChangeListener implements DatePicker.OnDateChangedListener {
    private final CreateWorkActivity activity;

    private CreateWorkDateChangeListener(CreateWorkActivity activity) {
        this.activity = activity;
    }

    public static DatePicker.OnDateChangedListener create(CreateWorkActivity activity) {
        return new CreateWorkDateChangeListener(activity);
    }

    @Override
    public void onDateChanged(DatePicker view, int y, int m, int d) {
        activity.onDateChanged(view, y, m, d);
    }
}
