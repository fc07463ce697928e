/*
 * Adapts an RxJava Action1 to OrderSetActivity.onCameraPermission by casting each emitted value to
 * Boolean, so the emitted values must be Boolean.
 */
package com.eldaren.prints.engineer.ui.create_order;

import rx.functions.Action1;

final class OrderSetBooleanCallback implements Action1 {
    private final OrderSetActivity activity;

    private OrderSetBooleanCallback(OrderSetActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(OrderSetActivity activity) {
        return new OrderSetBooleanCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.onCameraPermission((Boolean) o);
    }
}
