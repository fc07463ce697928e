/*
 * Passes each touch on the list view to ChatMsgViewHalfActivity.onListTouch and returns whether
 * that method consumed the event.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.view.MotionEvent;
import android.view.View;

final class ChatMsgViewHalfActivityTouchListener implements View.OnTouchListener {
    private final ChatMsgViewHalfActivity activity;

    private ChatMsgViewHalfActivityTouchListener(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    /**
     * Each create call returns a new listener that holds the activity strongly.
     */
    public static View.OnTouchListener create(ChatMsgViewHalfActivity activity) {
        return new ChatMsgViewHalfActivityTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return activity.onListTouch(view, motionEvent);
    }
}
