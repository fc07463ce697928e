/*
 * An RxJava Action1 that casts each emitted value to String and passes it to the activity's
 * unread-count pull.
 */
package com.eldaren.prints.engineer.ui.communicate;

import rx.functions.Action1;

final class PullUnreadCountAction implements Action1 {
    private final ChatMsgViewActivity activity;

    private PullUnreadCountAction(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ChatMsgViewActivity activity) {
        return new PullUnreadCountAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.pullUnreadCount((String) o);
    }
}
