/*
 * Click handler that passes each click, with its view, to the delete screen's confirmDelete. The
 * constructor is private, so the static create method is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderDeleteClickListener implements View.OnClickListener {
    private final OrderDeleteActivity activity;

    private OrderDeleteClickListener(OrderDeleteActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderDeleteActivity activity) {
        return new OrderDeleteClickListener(activity);
    }

    @Override
    public void onClick(View arg0) {
        activity.confirmDelete(arg0);
    }
}
