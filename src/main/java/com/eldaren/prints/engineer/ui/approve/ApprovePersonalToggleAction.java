/*
 * RxJava Action1 that forwards the camera permission result to the personal activity's
 * onCameraPermissionResult.
 */
package com.eldaren.prints.engineer.ui.approve;

import rx.functions.Action1;

/**
 * ApprovePersonalActivity权限请求回调监听器
 */
final class ApprovePersonalToggleAction implements Action1 {
    private final ApprovePersonalActivity activity;

    private ApprovePersonalToggleAction(ApprovePersonalActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ApprovePersonalActivity activity) {
        return new ApprovePersonalToggleAction(activity);
    }

    @Override
    public void call(Object aBoolean) {
        // The untyped Action1 delivers an Object, which is cast to Boolean. Any other type throws
        // ClassCastException.
        activity.onCameraPermissionResult((Boolean) aBoolean);
    }
}
