/*
 * Click listener that calls OrderCreateActivity.onDatePicked with the clicked view. The private
 * constructor leaves create as the only way to build one.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderCreateSecondClickListener implements View.OnClickListener {
    private final OrderCreateActivity activity;

    private OrderCreateSecondClickListener(OrderCreateActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderCreateActivity activity) {
        return new OrderCreateSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onDatePicked(view);
    }
}
