/*
 * Rx Action1 that treats each emitted value as a Boolean and passes it to setInputEnabled; a value
 * of another type throws ClassCastException.
 */
package com.eldaren.prints.engineer.ui.communicate;

import rx.functions.Action1;

final class HalfFlagAction implements Action1 {
    private final ChatMsgViewHalfActivity activity;

    private HalfFlagAction(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ChatMsgViewHalfActivity activity) {
        return new HalfFlagAction(activity);
    }

    @Override
    public void call(Object obj) {
        activity.setInputEnabled((Boolean) obj);
    }
}
