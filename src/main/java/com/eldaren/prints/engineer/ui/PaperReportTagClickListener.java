/*
 * Click listener carrying a fixed index and tag; every click passes both, with the clicked view,
 * to SubmitPaperReportActivity.handleCallTrace.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;

final class PaperReportTagClickListener implements View.OnClickListener {

    private final SubmitPaperReportActivity activity;
    private final int index;
    /**
     * Opaque string fixed at creation and forwarded unchanged.
     */
    private final String tag;

    private PaperReportTagClickListener(SubmitPaperReportActivity activity, int index, String tag) {
        this.activity = activity;
        this.index = index;
        this.tag = tag;
    }

    public static View.OnClickListener create(SubmitPaperReportActivity activity, int index, String tag) {
        return new PaperReportTagClickListener(activity, index, tag);
    }

    @Override
    public void onClick(View view) {
        activity.handleCallTrace(index, tag, view);
    }
}
