/*
 * Wraps OrderSetActivity.updateTimeText as a click listener; the constructor is private, so
 * instances come only from create, and each click forwards its view unchanged.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderSetRefreshClickListener implements View.OnClickListener {
    private final OrderSetActivity activity;

    private OrderSetRefreshClickListener(OrderSetActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderSetActivity activity) {
        return new OrderSetRefreshClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.updateTimeText(v);
    }
}
