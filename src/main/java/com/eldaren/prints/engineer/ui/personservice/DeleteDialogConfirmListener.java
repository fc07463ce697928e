/*
 * Confirm-button listener that pairs a DeletePersonClickListener with its ConfirmDialog and, on
 * click, calls confirmDelete with that dialog and the clicked view.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

final class DeleteDialogConfirmListener implements View.OnClickListener {

    private final DeletePersonClickListener listener;
    private final ConfirmDialog dialog;

    private DeleteDialogConfirmListener(DeletePersonClickListener listener, ConfirmDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    /**
     * Both references are fixed here, so the listener must be attached to the same dialog it was
     * created with, as DeletePersonClickListener.onClick does.
     */
    public static View.OnClickListener create(DeletePersonClickListener listener, ConfirmDialog dialog) {
        return new DeleteDialogConfirmListener(listener, dialog);
    }

    @Override
    public void onClick(View view) {
        this.listener.confirmDelete(this.dialog, view);
    }
}
