/*
 * Wraps OrderInfoActivity.onMoreClick as a click listener; the constructor is private, so
 * instances come only from create, and each click forwards its view unchanged.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderInfoSubmitClickListener implements View.OnClickListener {
    private final OrderInfoActivity activity;

    private OrderInfoSubmitClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderInfoActivity activity) {
        return new OrderInfoSubmitClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onMoreClick(v);
    }
}
