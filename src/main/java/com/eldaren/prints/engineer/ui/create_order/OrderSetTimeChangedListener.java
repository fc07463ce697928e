/*
 * Forwards time changes to OrderSetActivity.setPickedTime with both the picker captured at
 * creation and the one that fired, plus the hour in 24-hour form (0 to 23) and the minute.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.widget.TimePicker;

final class OrderSetTimeChangedListener implements TimePicker.OnTimeChangedListener {
    private final OrderSetActivity activity;
    private final TimePicker picker;

    private OrderSetTimeChangedListener(OrderSetActivity activity, TimePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    public static TimePicker.OnTimeChangedListener create(OrderSetActivity activity, TimePicker picker) {
        return new OrderSetTimeChangedListener(activity, picker);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        activity.setPickedTime(picker, view, hourOfDay, minute);
    }
}
