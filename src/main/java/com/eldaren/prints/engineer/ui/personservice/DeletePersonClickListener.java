/*
 * Two-step delete: a click opens a ConfirmDialog, and its confirm button calls back confirmDelete,
 * which closes the dialog and asks PersonDetailMoreActivity to delete the person.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

class DeletePersonClickListener implements View.OnClickListener {

    final PersonDetailMoreActivity activity;

    DeletePersonClickListener(PersonDetailMoreActivity activity) {
        this.activity = activity;
    }

    /**
     * Any exception from dismiss is printed and swallowed, so deletePerson still runs when
     * dismissing fails.
     */
    final void confirmDelete(ConfirmDialog dialog, View view) {
        try {
            dialog.dismiss();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        this.activity.deletePerson();
    }

    @Override
    public void onClick(View view) {
        ConfirmDialog localConfirmDialog = ConfirmDialog.create(this.activity);
        localConfirmDialog.setTitle(R.string.text_persom_delete_diglog_title);
        // The confirm listener captures this dialog instance, so confirmDelete dismisses exactly
        // the dialog being shown.
        localConfirmDialog.setConfirmListener(DeleteDialogConfirmListener.create(this, localConfirmDialog));
        localConfirmDialog.show();
    }
}
