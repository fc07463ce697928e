/*
 * Adapts a DialogPlus item click to InputHandselAmountActivity.onValidityPicked, handing over the
 * dialog, the clicked item, its view and its index unchanged; the private constructor leaves
 * create as the way to obtain one.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

final class HandselAmountCallback implements OnItemClickListener {

    private final InputHandselAmountActivity activity;

    private HandselAmountCallback(InputHandselAmountActivity activity) {
        this.activity = activity;
    }

    public static OnItemClickListener create(InputHandselAmountActivity activity) {
        return new HandselAmountCallback(activity);
    }

    @Override
    public void onItemClick(DialogPlus actionSheetDialog, Object o, View view, int index) {
        activity.onValidityPicked(actionSheetDialog, o, view, index);
    }
}
