/*
 * Adapts an ExtActionClickListener to RxJava's Action1 so it can subscribe to a permission
 * request; create builds it, and each Boolean emitted reaches the listener unchanged.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import rx.functions.Action1;

/**
 * Hands the camera permission result to ExtActionClickListener.onRecordPermissionResult.
 */
final class BooleanActionAdapter implements Action1<Boolean> {
    private final ExtActionClickListener listener;

    private BooleanActionAdapter(ExtActionClickListener listener) {
        this.listener = listener;
    }

    public static Action1<Boolean> create(ExtActionClickListener listener) {
        return new BooleanActionAdapter(listener);
    }

    @Override
    public void call(Boolean granted) {
        listener.onRecordPermissionResult(granted);
    }
}
