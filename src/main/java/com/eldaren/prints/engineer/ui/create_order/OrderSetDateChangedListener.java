/*
 * Forwards every DatePicker change to OrderSetActivity.setPickedDate with the picker and the new
 * date. monthOfYear follows DatePicker's zero-based months, so January arrives as 0.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.widget.DatePicker;

final class OrderSetDateChangedListener implements DatePicker.OnDateChangedListener {
    private final OrderSetActivity activity;

    private OrderSetDateChangedListener(OrderSetActivity activity) {
        this.activity = activity;
    }

    public static DatePicker.OnDateChangedListener create(OrderSetActivity activity) {
        return new OrderSetDateChangedListener(activity);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.setPickedDate(view, year, monthOfYear, dayOfMonth);
    }
}
