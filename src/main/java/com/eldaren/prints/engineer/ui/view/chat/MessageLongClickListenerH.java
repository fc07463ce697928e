/*
 * Long-press handler that passes its MessageListener, its MessageModel and the pressed view to
 * RecvMessageView.longPressHandlerOne.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.view.View;

import com.eldaren.prints.engineer.listener.MessageListener;
import com.eldaren.prints.engineer.models.chat.MessageModel;

final class MessageLongClickListenerH implements View.OnLongClickListener {
    private final MessageListener host;
    private final MessageModel message;

    private MessageLongClickListenerH(MessageListener host, MessageModel message) {
        this.host = host;
        this.message = message;
    }

    public static View.OnLongClickListener create(MessageListener host, MessageModel message) {
        return new MessageLongClickListenerH(host, message);
    }

    @Override
    public boolean onLongClick(View v) {
        // The handler's boolean is returned unchanged; under Android's rules, true consumes the
        // long press so no ordinary click follows.
        return RecvMessageView.longPressHandlerOne(host, message, v);
    }
}
