package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

/**
 * Holds only the dialog, not an activity. The click is handled by the static
 * AddFriendSearchActivity.dismissDialog.
 */
final class AddFriendSearchDialogClickListener
        implements View.OnClickListener {

    private final ConfirmDialog dialog;

    private AddFriendSearchDialogClickListener(ConfirmDialog paramConfirmDialog) {
        this.dialog = paramConfirmDialog;
    }

    public static View.OnClickListener create(ConfirmDialog paramConfirmDialog) {
        return new AddFriendSearchDialogClickListener(paramConfirmDialog);
    }

    @Override
    public void onClick(View paramView) {
        AddFriendSearchActivity.dismissDialog(this.dialog, paramView);
    }
}
