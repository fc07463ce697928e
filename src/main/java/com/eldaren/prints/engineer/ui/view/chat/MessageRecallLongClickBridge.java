/*
 * Long-press listener that sends the view, plus the listener and message model captured at
 * creation, to RecvMessageView.longPressHandlerTen. The handler's result is returned as the
 * consumed flag, so a new bridge is made for each bound model.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.view.View;

import com.eldaren.prints.engineer.listener.MessageListener;
import com.eldaren.prints.engineer.models.chat.MessageModel;

final class MessageRecallLongClickBridge implements View.OnLongClickListener {
    private final MessageListener listener;
    private final MessageModel model;

    private MessageRecallLongClickBridge(final MessageListener listener, final MessageModel model) {
        this.listener = listener;
        this.model = model;
    }

    public static View.OnLongClickListener create(final MessageListener listener, final MessageModel model) {
        return new MessageRecallLongClickBridge(listener, model);
    }

    @Override
    public boolean onLongClick(View v) {
        // True consumes the long press, false lets it pass on.
        return RecvMessageView.longPressHandlerTen(listener, model, v);
    }
}
