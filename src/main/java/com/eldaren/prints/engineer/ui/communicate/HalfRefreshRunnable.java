package com.eldaren.prints.engineer.ui.communicate;

/**
 * Defers scrollToBottom so it can be posted to run later.
 */
final class HalfRefreshRunnable implements Runnable {
    private final ChatMsgViewHalfActivity activity;

    private HalfRefreshRunnable(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ChatMsgViewHalfActivity activity) {
        return new HalfRefreshRunnable(activity);
    }

    /**
     * Calls scrollToBottom on the activity it was created with.
     */
    @Override
    public void run() {
        activity.scrollToBottom();
    }
}
