/*
 * Click listener for a whole received chat item. It calls RecvMessageView.dispatchItemTap with the
 * stored listener and position and the clicked view, exactly as the image bridge does. The
 * position is fixed at creation, so each bind should create a fresh instance.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.view.View;

import com.eldaren.prints.engineer.listener.ItemListener;

final class ChatItemClickBridge implements View.OnClickListener {
    private final RecvMessageView adapter;
    private final ItemListener listener;
    private final int position;

    private ChatItemClickBridge(final RecvMessageView adapter, final ItemListener listener, final int position) {
        this.adapter = adapter;
        this.listener = listener;
        this.position = position;
    }

    public static View.OnClickListener create(final RecvMessageView adapter, final ItemListener listener, final int position) {
        return new ChatItemClickBridge(adapter, listener, position);
    }

    @Override
    public void onClick(View v) {
        adapter.dispatchItemTap(listener, position, v);
    }
}
