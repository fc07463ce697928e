/*
 * Defers sending an image message: the text is captured when the runnable is created and passed to
 * the activity's sendImage when it runs.
 */
package com.eldaren.prints.engineer.ui.communicate;

final class SendImageRunnable implements Runnable {
    private final ChatMsgViewActivity activity;
    private final String text;

    private SendImageRunnable(ChatMsgViewActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static Runnable create(ChatMsgViewActivity activity, String text) {
        return new SendImageRunnable(activity, text);
    }

    @Override
    public void run() {
        activity.sendImage(text);
    }
}
