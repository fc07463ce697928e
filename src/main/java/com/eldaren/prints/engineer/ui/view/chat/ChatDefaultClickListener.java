/*
 * Routes a click, with its view, to the RecvMessageView's notifyMessageAction method; the host is
 * fixed at creation through the factory.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.view.View;

final class ChatDefaultClickListener implements View.OnClickListener {
    private final RecvMessageView host;

    private ChatDefaultClickListener(RecvMessageView host) {
        this.host = host;
    }

    public static View.OnClickListener create(RecvMessageView host) {
        return new ChatDefaultClickListener(host);
    }

    @Override
    public void onClick(View v) {
        host.notifyMessageAction(v);
    }
}
