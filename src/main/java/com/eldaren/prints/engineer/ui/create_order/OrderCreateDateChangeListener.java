/*
 * Forwards DatePicker date changes, together with the picker, to OrderCreateActivity.setDate.
 * DatePicker counts months from 0, so January arrives as monthOfYear 0.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.widget.DatePicker;

final class OrderCreateDateChangeListener implements DatePicker.OnDateChangedListener {
    private final OrderCreateActivity activity;

    private OrderCreateDateChangeListener(OrderCreateActivity activity) {
        this.activity = activity;
    }

    public static DatePicker.OnDateChangedListener create(OrderCreateActivity activity) {
        return new OrderCreateDateChangeListener(activity);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.setDate(view, year, monthOfYear, dayOfMonth);
    }
}
