/*
 * RxJava Action1 that receives the camera permission result and forwards it to
 * OrderCreateActivity.onCameraPermission; any emitted value other than a Boolean throws
 * ClassCastException on the cast.
 */
package com.eldaren.prints.engineer.ui.create_order;

import rx.functions.Action1;

final class OrderCreatePermissionAction implements Action1 {
    private final OrderCreateActivity activity;

    private OrderCreatePermissionAction(OrderCreateActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(OrderCreateActivity activity) {
        return new OrderCreatePermissionAction(activity);
    }

    @Override
    public void call(Object granted) {
        activity.onCameraPermission((Boolean) granted);
    }
}
