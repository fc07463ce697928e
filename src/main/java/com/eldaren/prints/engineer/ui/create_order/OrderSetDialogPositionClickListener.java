/*
 * Calls OrderSetActivity.deleteImage with the ConfirmDialog and image position captured at
 * creation and the clicked view. Both values are final, so each image's confirmation needs its own
 * instance from create.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

final class OrderSetDialogPositionClickListener implements View.OnClickListener {
    private final OrderSetActivity activity;
    private final ConfirmDialog dialog;
    private final int position;

    private OrderSetDialogPositionClickListener(OrderSetActivity activity, ConfirmDialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    public static View.OnClickListener create(OrderSetActivity activity, ConfirmDialog dialog, int position) {
        return new OrderSetDialogPositionClickListener(activity, dialog, position);
    }

    @Override
    public void onClick(View v) {
        activity.deleteImage(dialog, position, v);
    }
}
