/*
 * Forwards focus changes to OrderEstimatedAmountActivity.onAmountFocusChanged, passing the view
 * and whether it gained or lost focus; the constructor is private, so create is the only way to
 * build one.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class EstimatedAmountFocusListener implements View.OnFocusChangeListener {
    private final OrderEstimatedAmountActivity activity;

    private EstimatedAmountFocusListener(OrderEstimatedAmountActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(OrderEstimatedAmountActivity activity) {
        return new EstimatedAmountFocusListener(activity);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.onAmountFocusChanged(v, hasFocus);
    }
}
