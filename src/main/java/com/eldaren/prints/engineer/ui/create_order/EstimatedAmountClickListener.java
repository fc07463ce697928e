/*
 * Wraps OrderEstimatedAmountActivity.submitEstimate as a click listener; the constructor is
 * private, so instances come only from create, and each click forwards the clicked view unchanged.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class EstimatedAmountClickListener implements View.OnClickListener {
    private final OrderEstimatedAmountActivity activity;

    private EstimatedAmountClickListener(OrderEstimatedAmountActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderEstimatedAmountActivity activity) {
        return new EstimatedAmountClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.submitEstimate(v);
    }
}
