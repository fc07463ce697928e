/*
 * Binds one MessageModel to a click listener, so a tap on its view calls resendMessage on
 * ChatMsgViewActivity with that model and the tapped view.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.view.View;

import com.eldaren.prints.engineer.models.chat.MessageModel;

final class ChatMsgViewActivityClickListener implements View.OnClickListener {
    private final ChatMsgViewActivity activity;
    private final MessageModel model;

    private ChatMsgViewActivityClickListener(ChatMsgViewActivity activity, MessageModel model) {
        this.activity = activity;
        this.model = model;
    }

    /**
     * Each call makes a new listener that holds its own model.
     */
    public static View.OnClickListener create(ChatMsgViewActivity activity, MessageModel model) {
        return new ChatMsgViewActivityClickListener(activity, model);
    }

    @Override
    public void onClick(View view) {
        activity.resendMessage(model, view);
    }
}
