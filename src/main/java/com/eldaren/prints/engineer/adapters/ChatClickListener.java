/*
 * Forwards a click on a work node's message icon to WorkInfoAdapter.chatWithNodeUser, carrying the
 * node captured when the row was bound, so each row's listener opens a chat for its own node.
 */
package com.eldaren.prints.engineer.adapters;

import android.view.View;

import com.eldaren.prints.engineer.models.create_work.WorkNodeInfo;

final class ChatClickListener implements View.OnClickListener {
    private final WorkInfoAdapter adapter;
    private final WorkNodeInfo info;

    private ChatClickListener(WorkInfoAdapter adapter, WorkNodeInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public static View.OnClickListener create(WorkInfoAdapter adapter, WorkNodeInfo info) {
        return new ChatClickListener(adapter, info);
    }

    @Override
    public void onClick(View v) {
        adapter.chatWithNodeUser(info, v);
    }
}
