/*
 * Passes each click on the view it is attached to straight to the activity's onConfirmSubmit;
 * instances are made only through create, since the constructor is private.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

import android.view.View;

final class DistributeClickListener implements View.OnClickListener {

    private final DistributeCreditPaperActivity activity;

    private DistributeClickListener(DistributeCreditPaperActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DistributeCreditPaperActivity activity) {
        return new DistributeClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onConfirmSubmit(v);
    }
}
