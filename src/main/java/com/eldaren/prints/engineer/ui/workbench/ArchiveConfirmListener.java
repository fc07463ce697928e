/*
 * Click listener for the archive confirmation: it shows the waiting dialog, asks the server to
 * delete the activity's taskTypeType, and closes the confirm dialog.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

class ArchiveConfirmListener implements View.OnClickListener {
    final WorkTypeGridActivity activity;
    final ConfirmDialog dialog;

    ArchiveConfirmListener(WorkTypeGridActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.showWaitingDailog(true);
        ServerRequests.deleteTaskType(activity, 1, activity.taskTypeType, new ArchiveResultCallback(this), "");
        // The confirm dialog closes only after the request is sent; the waiting dialog stays open
        // until ArchiveResultCallback closes it.
        dialog.dismiss();
    }
}
