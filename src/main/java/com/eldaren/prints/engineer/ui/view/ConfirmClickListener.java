package com.eldaren.prints.engineer.ui.view;

import android.view.View;

/**
 * Confirm button of AssistantDialog: hands the message and the whole stars to the dialog's
 * listener, then closes the dialog.
 */
class ConfirmClickListener implements View.OnClickListener {
    final AssistantDialog dialog;

    ConfirmClickListener(AssistantDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm(dialog.leaveMessageEdit.getText().toString(),
                    (int) dialog.ratingBar.getRating());
        }
        dialog.dismiss();
    }
}
