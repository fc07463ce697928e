/*
 * Wraps OrderSetActivity.onBackClick as a click listener; the constructor is private, so instances
 * come only from create, and each click forwards its view.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderSetClickListener implements View.OnClickListener {
    private final OrderSetActivity activity;

    private OrderSetClickListener(OrderSetActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderSetActivity activity) {
        return new OrderSetClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
