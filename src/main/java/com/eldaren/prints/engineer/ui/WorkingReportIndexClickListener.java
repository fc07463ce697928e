/*
 * Click listener bound to one image position; each click forwards that index and the clicked view
 * to SubmitWorkingReportActivity.removeImage.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;

final class WorkingReportIndexClickListener implements View.OnClickListener {

    private final SubmitWorkingReportActivity activity;
    /**
     * Fixed at creation, so it does not follow the image if earlier entries are removed.
     */
    private final int index;

    private WorkingReportIndexClickListener(SubmitWorkingReportActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static View.OnClickListener create(SubmitWorkingReportActivity activity, int index) {
        return new WorkingReportIndexClickListener(activity, index);
    }

    @Override
    public void onClick(View view) {
        activity.removeImage(index, view);
    }
}
