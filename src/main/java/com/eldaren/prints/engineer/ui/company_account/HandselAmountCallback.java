package com.eldaren.prints.engineer.ui.company_account;

import android.view.View;

import com.a.a.a;
import com.a.a.w;

/**
 * Sends all four callback arguments unchanged to onValidityPicked.
 */
final class HandselAmountCallback implements w {

    private final InputHandselAmountActivity activity;

    private HandselAmountCallback(InputHandselAmountActivity activity) {
        this.activity = activity;
    }

    public static w create(InputHandselAmountActivity activity) {
        return new HandselAmountCallback(activity);
    }

    @Override
    public void a(a actionSheetDialog, Object o, View view, int index) {
        activity.onValidityPicked(actionSheetDialog, o, view, index);
    }
}
