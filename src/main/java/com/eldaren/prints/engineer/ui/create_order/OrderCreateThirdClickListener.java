/*
 * Click listener that calls OrderCreateActivity.onDateConfirmed with the clicked view. The private
 * constructor leaves create as the only way to build one.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderCreateThirdClickListener implements View.OnClickListener {
    private final OrderCreateActivity activity;

    private OrderCreateThirdClickListener(OrderCreateActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderCreateActivity activity) {
        return new OrderCreateThirdClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onDateConfirmed(view);
    }
}
