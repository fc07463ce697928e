/*
 * Confirm-button handler for the delete dialog: it closes the dialog first, then asks the
 * order-delete screen to send its delete request.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

class ConfirmDeleteListener implements View.OnClickListener {
    final OrderDeleteActivity activity;
    final ConfirmDialog dialog;

    ConfirmDeleteListener(OrderDeleteActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.submitDelete();
    }
}
