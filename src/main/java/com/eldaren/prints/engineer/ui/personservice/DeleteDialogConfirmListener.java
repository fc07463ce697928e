package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

/**
 * Confirm-button handler that hands the dialog back to DeletePersonClickListener.confirmDelete,
 * which dismisses it and then deletes.
 */
final class DeleteDialogConfirmListener implements View.OnClickListener {

    private final DeletePersonClickListener listener;
    private final ConfirmDialog dialog;

    private DeleteDialogConfirmListener(DeletePersonClickListener paramDeletePersonClickListener, ConfirmDialog paramConfirmDialog) {
        this.listener = paramDeletePersonClickListener;
        this.dialog = paramConfirmDialog;
    }

    /**
     * Each dialog needs its own instance because the dialog is bound at creation.
     */
    public static View.OnClickListener create(DeletePersonClickListener paramDeletePersonClickListener, ConfirmDialog paramConfirmDialog) {
        return new DeleteDialogConfirmListener(paramDeletePersonClickListener, paramConfirmDialog);
    }

    @Override
    public void onClick(View paramView) {
        this.listener.confirmDelete(this.dialog, paramView);
    }
}
