/*
 * Forwards focus gains and losses of the view it is attached to onto the activity's
 * onTotalFocusChanged, with the view and flag unchanged; instances come only from create.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

import android.view.View;

final class DistributeFocusChangeListener implements View.OnFocusChangeListener {

    private final DistributeCreditPaperActivity activity;

    private DistributeFocusChangeListener(DistributeCreditPaperActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(DistributeCreditPaperActivity activity) {
        return new DistributeFocusChangeListener(activity);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.onTotalFocusChanged(v, hasFocus);
    }
}
