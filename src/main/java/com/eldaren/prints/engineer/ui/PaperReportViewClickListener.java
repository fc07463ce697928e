package com.eldaren.prints.engineer.ui;

import android.view.View;

/**
 * Each click passes the clicked view to onSubmitConfirmed; the listener keeps no other state.
 */
final class PaperReportViewClickListener implements View.OnClickListener {

    private final SubmitPaperReportActivity activity;

    private PaperReportViewClickListener(SubmitPaperReportActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubmitPaperReportActivity activity) {
        return new PaperReportViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSubmitConfirmed(view);
    }
}
