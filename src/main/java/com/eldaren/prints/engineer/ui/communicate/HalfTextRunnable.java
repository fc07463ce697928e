/*
 * Each instance binds one activity and one string, and every call to run passes that same text, so
 * posting it more than once fetches again with identical input.
 */
package com.eldaren.prints.engineer.ui.communicate;

/**
 * Holds the text so fetchUnreadCount can run later.
 */
final class HalfTextRunnable implements Runnable {
    private final ChatMsgViewHalfActivity activity;
    private final String text;

    private HalfTextRunnable(ChatMsgViewHalfActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static Runnable create(ChatMsgViewHalfActivity activity, String text) {
        return new HalfTextRunnable(activity, text);
    }

    @Override
    public void run() {
        activity.fetchUnreadCount(text);
    }
}
