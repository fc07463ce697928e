/*
 * Rx Action1 that unboxes each emitted Boolean and passes it to toggleAddLayout; an emitted value
 * of another type throws ClassCastException.
 */
package com.eldaren.prints.engineer.ui.communicate;

import rx.functions.Action1;

final class HalfSwitchAction implements Action1 {
    private final ChatMsgViewHalfActivity activity;

    private HalfSwitchAction(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ChatMsgViewHalfActivity activity) {
        return new HalfSwitchAction(activity);
    }

    @Override
    public void call(Object obj) {
        activity.toggleAddLayout((Boolean) obj);
    }
}
