/*
 * Wraps the half activity's scrollToBottom in a Runnable, so it can be posted or scheduled instead
 * of run at once.
 */
package com.eldaren.prints.engineer.ui.communicate;

final class HalfLoadRunnable implements Runnable {
    private final ChatMsgViewHalfActivity activity;

    private HalfLoadRunnable(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ChatMsgViewHalfActivity activity) {
        return new HalfLoadRunnable(activity);
    }

    @Override
    public void run() {
        activity.scrollToBottom();
    }
}
