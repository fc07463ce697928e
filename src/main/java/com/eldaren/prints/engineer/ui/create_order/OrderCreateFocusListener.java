/*
 * Focus listener that reports every focus gain and loss on the amount field to
 * OrderCreateActivity.onAmountFocusChanged, passing the view and a flag telling which one
 * happened.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderCreateFocusListener implements View.OnFocusChangeListener {
    private final OrderCreateActivity activity;

    private OrderCreateFocusListener(OrderCreateActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(OrderCreateActivity activity) {
        return new OrderCreateFocusListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.onAmountFocusChanged(view, hasFocus);
    }
}
