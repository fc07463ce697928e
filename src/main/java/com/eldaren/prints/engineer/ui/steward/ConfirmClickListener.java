/*
 * Bridges the confirm dialog's button to SetStewardActivity: a click hands back the selection list
 * captured when the dialog was shown.
 */
package com.eldaren.prints.engineer.ui.steward;

import android.view.View;

import java.util.List;

final class ConfirmClickListener implements View.OnClickListener {
    private final List list;
    private final SetStewardActivity activity;

    private ConfirmClickListener(SetStewardActivity setStewardActivity, List list) {
        activity = setStewardActivity;
        this.list = list;
    }

    public static View.OnClickListener create(SetStewardActivity setStewardActivity, List list) {
        return new ConfirmClickListener(setStewardActivity, list);
    }

    @Override
    public void onClick(View view) {
        // The list is the one built by showConfirmDialog, so the request sends exactly the users
        // the dialog named.
        activity.submitSelection(list, view);
    }
}
