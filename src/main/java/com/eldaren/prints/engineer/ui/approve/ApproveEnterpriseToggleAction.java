/*
 * RxJava Action1 that receives the result of the camera permission request and passes it to the
 * enterprise activity's handleCameraPermission.
 */
package com.eldaren.prints.engineer.ui.approve;

import rx.functions.Action1;

/**
 * ApproveEnterpriseActivity权限请求回调监听器
 */
final class ApproveEnterpriseToggleAction implements Action1 {
    private final ApproveEnterpriseActivity activity;

    private ApproveEnterpriseToggleAction(ApproveEnterpriseActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ApproveEnterpriseActivity activity) {
        return new ApproveEnterpriseToggleAction(activity);
    }

    @Override
    public void call(Object aBoolean) {
        // The raw Action1 delivers an Object, which is cast to Boolean. Any other type throws
        // ClassCastException here.
        activity.handleCameraPermission((Boolean) aBoolean);
    }
}
