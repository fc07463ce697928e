/*
 * Hands the result of the record-audio permission request, cast to Boolean, to the chat activity's
 * handler.
 */
package com.eldaren.prints.engineer.ui.communicate;

import rx.functions.Action1;

final class RecordAudioPermissionAction implements Action1 {
    private final ChatMsgViewActivity activity;

    private RecordAudioPermissionAction(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ChatMsgViewActivity activity) {
        return new RecordAudioPermissionAction(activity);
    }

    @Override
    public void call(Object o) {
        // Throws ClassCastException for a non-Boolean emission.
        activity.onRecordAudioPermission((Boolean) o);
    }
}
