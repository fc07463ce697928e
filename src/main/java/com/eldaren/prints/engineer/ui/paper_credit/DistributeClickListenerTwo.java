/*
 * Passes each click on the view it is attached to straight to the activity's onDatePickerConfirm;
 * instances are made only through create, since the constructor is private.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

import android.view.View;

final class DistributeClickListenerTwo implements View.OnClickListener {

    private final DistributeCreditPaperActivity activity;

    private DistributeClickListenerTwo(DistributeCreditPaperActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DistributeCreditPaperActivity activity) {
        return new DistributeClickListenerTwo(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onDatePickerConfirm(v);
    }
}
