/*
 * Adapts a click on the camera-error dialog's confirm button into a call that dismisses that
 * dialog and closes the recording screen, passing the clicked view along.
 */
package com.eldaren.prints.engineer.ui.media;

import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    private final RecordVideoActivity activity;

    private CancelDialogListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RecordVideoActivity activity) {
        return new CancelDialogListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.dismissDialogAndFinish(view);
    }
}
