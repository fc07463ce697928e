/*
 * Click listener whose only state is its activity. Each click hands the clicked view to
 * SubmitWorkingReportActivity.startUpload, so repeated clicks call it again each time.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;

final class WorkingReportViewClickListener implements View.OnClickListener {

    private final SubmitWorkingReportActivity activity;

    private WorkingReportViewClickListener(SubmitWorkingReportActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubmitWorkingReportActivity activity) {
        return new WorkingReportViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.startUpload(view);
    }
}
