/*
 * Adapts an RxJava single-argument action to SubmitPaperReportActivity by casting each emitted
 * value to Boolean and passing it to onCameraPermissionResult.
 */
package com.eldaren.prints.engineer.ui;

import rx.functions.Action1;

final class PaperReportBoolAction implements Action1 {

    private final SubmitPaperReportActivity activity;

    private PaperReportBoolAction(SubmitPaperReportActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SubmitPaperReportActivity activity) {
        return new PaperReportBoolAction(activity);
    }

    @Override
    public void call(Object o) {
        // A value that is not a Boolean fails here with ClassCastException before it reaches the
        // activity.
        activity.onCameraPermissionResult((Boolean) o);
    }
}
