/*
 * Calls OrderSetActivity.onConfirmSubmit with the ConfirmDialog captured at creation and the
 * clicked view, so the activity can act on the very dialog whose button was pressed; instances
 * come only from create.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

final class OrderSetDialogClickListener implements View.OnClickListener {
    private final OrderSetActivity activity;
    private final ConfirmDialog dialog;

    private OrderSetDialogClickListener(OrderSetActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(OrderSetActivity activity, ConfirmDialog dialog) {
        return new OrderSetDialogClickListener(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        activity.onConfirmSubmit(dialog, v);
    }
}
