/*
 * RxJava Action1 that receives the camera permission result and forwards it to
 * OrderAboutActivity.onCameraPermission.
 */
package com.eldaren.prints.engineer.ui.create_order;

import rx.functions.Action1;

final class OrderAboutPermissionAction implements Action1 {
    private final OrderAboutActivity activity;

    private OrderAboutPermissionAction(OrderAboutActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(OrderAboutActivity activity) {
        return new OrderAboutPermissionAction(activity);
    }

    @Override
    public void call(Object granted) {
        // The emitted value is cast to Boolean, and any other type throws ClassCastException.
        activity.onCameraPermission((Boolean) granted);
    }
}
