/*
 * Ties a click to OrderInfoActivity.onDeleteConfirmed, handing over the status and ConfirmDialog
 * captured at creation along with the clicked view. Both values are final, so a listener always
 * reports the same status and dialog; a different status needs a new instance from create.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

final class OrderInfoDialogClickListener implements View.OnClickListener {
    private final OrderInfoActivity activity;
    private final ConfirmDialog dialog;
    private final int status;

    private OrderInfoDialogClickListener(OrderInfoActivity activity, int status, ConfirmDialog dialog) {
        this.activity = activity;
        this.status = status;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(OrderInfoActivity activity, int status, ConfirmDialog dialog) {
        return new OrderInfoDialogClickListener(activity, status, dialog);
    }

    @Override
    public void onClick(View v) {
        activity.onDeleteConfirmed(status, dialog, v);
    }
}
