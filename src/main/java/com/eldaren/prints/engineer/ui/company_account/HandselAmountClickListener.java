/*
 * Calls InputHandselAmountActivity.callManager with the text fixed at create time and the clicked
 * view, so one activity method can serve several views, each bound to its own string.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.view.View;

final class HandselAmountClickListener implements View.OnClickListener {

    private final InputHandselAmountActivity activity;
    private final String text;

    private HandselAmountClickListener(InputHandselAmountActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static View.OnClickListener create(InputHandselAmountActivity activity, String text) {
        return new HandselAmountClickListener(activity, text);
    }

    @Override
    public void onClick(View v) {
        activity.callManager(text, v);
    }
}
