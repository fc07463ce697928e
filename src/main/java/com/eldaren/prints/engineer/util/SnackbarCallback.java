package com.eldaren.prints.engineer.util;

import android.app.Activity;

import com.eldaren.prints.engineer.models.chat.MessageModel;

/**
 * Keeps the activity and the message so that each event passed to a(Object) reaches
 * ChatBubbleView.handleSnackbarEvent.
 */
final class SnackbarCallback implements com.nispok.snackbar.x {

    private final Activity activity;
    private final MessageModel message;

    private SnackbarCallback(Activity activity, MessageModel message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * The only way to build one; the constructor is private.
     */
    public static com.nispok.snackbar.x create(Activity activity, MessageModel message) {
        return new SnackbarCallback(activity, message);
    }

    @Override
    public void a(Object o) {
        ChatBubbleView.handleSnackbarEvent(activity, message, o);
    }
}
