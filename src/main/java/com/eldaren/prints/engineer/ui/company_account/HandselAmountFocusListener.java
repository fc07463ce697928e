/*
 * Relays every focus gain and loss on a view to InputHandselAmountActivity.formatAmount, passing
 * the view and the new focus state; the activity decides what to do with each.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.view.View;

final class HandselAmountFocusListener implements View.OnFocusChangeListener {

    private final InputHandselAmountActivity activity;

    private HandselAmountFocusListener(InputHandselAmountActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(InputHandselAmountActivity activity) {
        return new HandselAmountFocusListener(activity);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.formatAmount(v, hasFocus);
    }
}
