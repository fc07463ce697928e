/*
 * Adapts an RxJava Action1 to the chat activity, casting each emitted value to Boolean and passing
 * it to the activity's camera-open handler.
 */
package com.eldaren.prints.engineer.ui.communicate;

import rx.functions.Action1;

final class CameraOpenAction implements Action1 {
    private final ChatMsgViewActivity activity;

    private CameraOpenAction(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ChatMsgViewActivity activity) {
        return new CameraOpenAction(activity);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the source emits a non-Boolean value.
        activity.onCameraOpen((Boolean) o);
    }
}
