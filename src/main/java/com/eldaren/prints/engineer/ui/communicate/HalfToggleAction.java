/*
 * Rx Action1 that passes each emitted value, cast to Boolean, to the half activity's
 * setAddCheckedSilently; a value of another type throws ClassCastException.
 */
package com.eldaren.prints.engineer.ui.communicate;

import rx.functions.Action1;

final class HalfToggleAction implements Action1 {
    private final ChatMsgViewHalfActivity activity;

    private HalfToggleAction(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ChatMsgViewHalfActivity activity) {
        return new HalfToggleAction(activity);
    }

    @Override
    public void call(Object obj) {
        activity.setAddCheckedSilently((Boolean) obj);
    }
}
