/*
 * Relays TimePicker changes to CreateWorkActivity.onTimeChanged, passing both the picker captured
 * at creation and the view that raised the event, then the hour of day (0 to 23) and the minute.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.widget.TimePicker;

final class CreateWorkTimeChangeListener implements TimePicker.OnTimeChangedListener {
    private final CreateWorkActivity activity;
    private final TimePicker timePicker;

    private CreateWorkTimeChangeListener(CreateWorkActivity activity, TimePicker timePicker) {
        this.activity = activity;
        this.timePicker = timePicker;
    }

    public static TimePicker.OnTimeChangedListener create(CreateWorkActivity activity, TimePicker timePicker) {
        return new CreateWorkTimeChangeListener(activity, timePicker);
    }

    @Override
    public void onTimeChanged(TimePicker view, int h, int m) {
        activity.onTimeChanged(timePicker, view, h, m);
    }
}
