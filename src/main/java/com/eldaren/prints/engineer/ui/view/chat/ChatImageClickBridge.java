/*
 * Turns a click on a received chat image into a call to RecvMessageView.dispatchItemTap. It passes
 * the listener and row position captured when the bridge was made, plus the clicked view. A
 * rebound row needs a new bridge to report its new position.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.view.View;

import com.eldaren.prints.engineer.listener.ItemListener;

final class ChatImageClickBridge implements View.OnClickListener {
    private final RecvMessageView adapter;
    private final ItemListener listener;
    private final int position;

    private ChatImageClickBridge(RecvMessageView adapter, ItemListener listener, int position) {
        this.adapter = adapter;
        this.listener = listener;
        this.position = position;
    }

    public static View.OnClickListener create(RecvMessageView adapter, ItemListener listener, int position) {
        return new ChatImageClickBridge(adapter, listener, position);
    }

    @Override
    public void onClick(View v) {
        adapter.dispatchItemTap(listener, position, v);
    }

}
