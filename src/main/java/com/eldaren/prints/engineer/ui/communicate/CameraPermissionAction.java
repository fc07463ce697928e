/*
 * Bridges an RxJava Action1 to the chat activity: every emitted value is cast to Boolean and
 * handed to the activity's camera permission handler.
 */
package com.eldaren.prints.engineer.ui.communicate;

import rx.functions.Action1;

final class CameraPermissionAction implements Action1 {
    private final ChatMsgViewActivity activity;

    private CameraPermissionAction(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ChatMsgViewActivity activity) {
        return new CameraPermissionAction(activity);
    }

    @Override
    public void call(Object o) {
        // Any non-Boolean emission fails here with ClassCastException.
        activity.onCameraPermission((Boolean) o);
    }
}
