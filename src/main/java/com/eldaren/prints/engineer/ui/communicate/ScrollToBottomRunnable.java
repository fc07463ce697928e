/*
 * A Runnable wrapper that scrolls the chat list to the bottom on whichever thread runs it.
 */
package com.eldaren.prints.engineer.ui.communicate;

final class ScrollToBottomRunnable implements Runnable {
    private final ChatMsgViewActivity activity;

    private ScrollToBottomRunnable(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ChatMsgViewActivity activity) {
        return new ScrollToBottomRunnable(activity);
    }

    @Override
    public void run() {
        activity.scrollToBottom();
    }
}
