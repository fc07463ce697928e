/*
 * Wraps OrderSetActivity.onDateConfirm as a click listener; the constructor is private, so
 * instances come only from create, and each click forwards its view.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderSetSaveClickListener implements View.OnClickListener {
    private final OrderSetActivity activity;

    private OrderSetSaveClickListener(OrderSetActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderSetActivity activity) {
        return new OrderSetSaveClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onDateConfirm(v);
    }
}
