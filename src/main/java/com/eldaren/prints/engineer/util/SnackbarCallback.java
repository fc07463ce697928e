/*
 * Binds a chat message and its activity to a Snackbar action listener. Instances come only from
 * create(), since the constructor is private, and they hold no other state.
 */
package com.eldaren.prints.engineer.util;

import android.app.Activity;

import com.eldaren.prints.engineer.models.chat.MessageModel;

/**
 * Keeps the activity and the message so that each event passed to onActionClicked reaches
 * ChatBubbleView.handleSnackbarEvent.
 */
final class SnackbarCallback implements com.nispok.snackbar.listeners.ActionClickListener {

    private final Activity activity;
    private final MessageModel message;

    private SnackbarCallback(Activity activity, MessageModel message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * Returns the interface type, so callers see only ActionClickListener.
     */
    public static com.nispok.snackbar.listeners.ActionClickListener create(Activity activity, MessageModel message) {
        return new SnackbarCallback(activity, message);
    }

    @Override
    public void onActionClicked(com.nispok.snackbar.Snackbar o) {
        ChatBubbleView.handleSnackbarEvent(activity, message, o);
    }
}
