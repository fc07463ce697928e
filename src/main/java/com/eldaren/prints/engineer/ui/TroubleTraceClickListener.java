/*
 * Click listener bound to one TroubleTraceModel; every click passes that model and the clicked
 * view to TroubleTraceActivity.callTrace.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;

import com.eldaren.prints.engineer.models.TroubleTraceModel;

final class TroubleTraceClickListener implements View.OnClickListener {

    private final TroubleTraceActivity activity;
    /**
     * Set once at creation and never replaced, so rebinding a row to another model needs a new
     * listener.
     */
    private final TroubleTraceModel model;

    private TroubleTraceClickListener(TroubleTraceActivity activity, TroubleTraceModel model) {
        this.activity = activity;
        this.model = model;
    }

    public static View.OnClickListener create(TroubleTraceActivity activity, TroubleTraceModel model) {
        return new TroubleTraceClickListener(activity, model);
    }

    @Override
    public void onClick(View view) {
        activity.callTrace(model, view);
    }
}
