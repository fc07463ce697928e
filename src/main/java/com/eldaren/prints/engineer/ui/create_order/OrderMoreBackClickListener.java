/*
 * Wraps OrderMoreActivity.onBackClick as a click listener; the constructor is private, so
 * instances come only from create, and each click forwards its view.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderMoreBackClickListener implements View.OnClickListener {
    private final OrderMoreActivity activity;

    private OrderMoreBackClickListener(OrderMoreActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderMoreActivity activity) {
        return new OrderMoreBackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
