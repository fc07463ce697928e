/*
 * Forwards TimePicker changes to OrderCreateActivity.setTime. It passes the picker captured at
 * creation, the view that fired the event, the hour in 24-hour form (0 to 23) and the minute.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.widget.TimePicker;

final class OrderCreateTimeChangeListener implements TimePicker.OnTimeChangedListener {
    private final OrderCreateActivity activity;
    /**
     * Captured at creation. The same picker goes to setTime even when a different view reports the
     * change.
     */
    private final TimePicker picker;

    private OrderCreateTimeChangeListener(OrderCreateActivity activity, TimePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    public static TimePicker.OnTimeChangedListener create(OrderCreateActivity activity, TimePicker picker) {
        return new OrderCreateTimeChangeListener(activity, picker);
    }
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        activity.setTime(picker, view, hourOfDay, minute);
    }
}
