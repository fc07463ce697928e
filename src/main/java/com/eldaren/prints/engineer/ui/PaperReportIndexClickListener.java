/*
 * Click listener bound to one image position; each click forwards that index and the clicked view
 * to SubmitPaperReportActivity.removeImage.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;

final class PaperReportIndexClickListener implements View.OnClickListener {

    private final SubmitPaperReportActivity activity;
    /**
     * Captured at creation, so it does not follow later shifts in the activity's image list.
     */
    private final int index;

    private PaperReportIndexClickListener(SubmitPaperReportActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static View.OnClickListener create(SubmitPaperReportActivity activity, int index) {
        return new PaperReportIndexClickListener(activity, index);
    }

    @Override
    public void onClick(View view) {
        activity.removeImage(index, view);
    }
}
