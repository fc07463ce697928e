/*
 * Rx Action1 that casts each emitted value to a String and passes it to the half activity's
 * sendImageMessage.
 */
package com.eldaren.prints.engineer.ui.communicate;

import rx.functions.Action1;

final class HalfStringAction implements Action1 {
    private final ChatMsgViewHalfActivity activity;

    private HalfStringAction(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ChatMsgViewHalfActivity activity) {
        return new HalfStringAction(activity);
    }

    @Override
    public void call(Object obj) {
        activity.sendImageMessage((String) obj);
    }
}
