/*
 * RxJava action that casts each emitted value to Boolean and hands it to
 * SubmitWorkingReportActivity.onCameraPermissionResult.
 */
package com.eldaren.prints.engineer.ui;

import rx.functions.Action1;

final class WorkingReportBoolAction implements Action1 {

    private final SubmitWorkingReportActivity activity;

    private WorkingReportBoolAction(SubmitWorkingReportActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SubmitWorkingReportActivity activity) {
        return new WorkingReportBoolAction(activity);
    }

    @Override
    public void call(Object o) {
        // A value that is not a Boolean fails here with ClassCastException before it reaches the
        // activity.
        activity.onCameraPermissionResult((Boolean) o);
    }
}
