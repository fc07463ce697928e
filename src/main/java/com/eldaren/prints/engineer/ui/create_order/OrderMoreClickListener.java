/*
 * Wraps OrderMoreActivity.openOrderSet as a click listener; the constructor is private, so
 * instances come only from create, and each click forwards its view.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderMoreClickListener implements View.OnClickListener {
    private final OrderMoreActivity activity;

    private OrderMoreClickListener(OrderMoreActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderMoreActivity activity) {
        return new OrderMoreClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.openOrderSet(v);
    }
}
