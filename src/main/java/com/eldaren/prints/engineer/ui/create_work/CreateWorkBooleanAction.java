/*
 * Adapts an RxJava Action1 to CreateWorkActivity.onCameraPermission; every emitted value must be a
 * Boolean, because it is cast before the call and any other type throws ClassCastException.
 */
package com.eldaren.prints.engineer.ui.create_work;

import rx.functions.Action1;

final class CreateWorkBooleanAction implements Action1 {
    private final CreateWorkActivity activity;

    private CreateWorkBooleanAction(CreateWorkActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CreateWorkActivity activity) {
        return new CreateWorkBooleanAction(activity);
    }

    @Override
    public void call(Object value) {
        activity.onCameraPermission((Boolean) value);
    }
}
