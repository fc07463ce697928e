/*
 * Forwards touch events on a view to ChatMsgViewActivity.onListTouch and returns its result, which
 * Android reads as whether the event was consumed.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.view.MotionEvent;
import android.view.View;

final class ChatMsgViewActivityTouchListener implements View.OnTouchListener {
    private final ChatMsgViewActivity activity;

    private ChatMsgViewActivityTouchListener(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener bound to the given activity.
     */
    public static View.OnTouchListener create(ChatMsgViewActivity activity) {
        return new ChatMsgViewActivityTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return activity.onListTouch(view, motionEvent);
    }
}
