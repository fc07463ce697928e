/*
 * Click listener that passes a ConfirmDialog, fixed when it is created, and the clicked view to
 * the static AddFriendSearchActivity.dismissDialog.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

final class AddFriendSearchDialogClickListener
        implements View.OnClickListener {

    /**
     * The same dialog instance is passed on every click, so one listener belongs to one dialog.
     */
    private final ConfirmDialog dialog;

    private AddFriendSearchDialogClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ConfirmDialog dialog) {
        return new AddFriendSearchDialogClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        AddFriendSearchActivity.dismissDialog(this.dialog, view);
    }
}
