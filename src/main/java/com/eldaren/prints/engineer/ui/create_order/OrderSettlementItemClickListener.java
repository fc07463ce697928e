/*
 * Click listener for a pay confirmation dialog. It captures a value and the ConfirmDialog at
 * creation, then passes both, with the clicked view, to OrderSettlementActivity.onPayConfirm.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

final class OrderSettlementItemClickListener implements View.OnClickListener {
    private final OrderSettlementActivity activity;
    /**
     * Passed through unchanged; this listener does no range check or conversion on it.
     */
    private final long value;
    private final ConfirmDialog dialog;

    private OrderSettlementItemClickListener(OrderSettlementActivity activity, long value, ConfirmDialog dialog) {
        this.activity = activity;
        this.value = value;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(OrderSettlementActivity activity, long value, ConfirmDialog dialog) {
        return new OrderSettlementItemClickListener(activity, value, dialog);
    }

    @Override
    public void onClick(View view) {
        activity.onPayConfirm(value, dialog, view);
    }
}
