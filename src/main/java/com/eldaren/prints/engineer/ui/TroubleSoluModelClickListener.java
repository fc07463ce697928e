/*
 * Click listener bound to one TroubleReportModel and its position; each click passes both, with
 * the clicked view, to TroubleSoluActivity.callReportPerson.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;

import com.eldaren.prints.engineer.models.TroubleReportModel;

final class TroubleSoluModelClickListener implements View.OnClickListener {

    private final TroubleSoluActivity activity;
    /**
     * Held by reference, so changes made to this model after creation are visible when the click
     * arrives.
     */
    private final TroubleReportModel model;
    private final int index;

    private TroubleSoluModelClickListener(TroubleSoluActivity activity, TroubleReportModel model, int index) {
        this.activity = activity;
        this.model = model;
        this.index = index;
    }

    public static View.OnClickListener create(TroubleSoluActivity activity, TroubleReportModel model, int index) {
        return new TroubleSoluModelClickListener(activity, model, index);
    }

    @Override
    public void onClick(View view) {
        activity.callReportPerson(model, index, view);
    }
}
