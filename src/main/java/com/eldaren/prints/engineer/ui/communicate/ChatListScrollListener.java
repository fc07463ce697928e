/*
 * Watches the chat list's scroll state and asks the activity to report visible messages as read
 * once scrolling comes to rest.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.widget.AbsListView;

class ChatListScrollListener implements AbsListView.OnScrollListener {
    final ChatMsgViewActivity activity;

    ChatListScrollListener(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reports only at rest, not during touch scrolling or a fling.
        if (SCROLL_STATE_IDLE == scrollState) {
            activity.reportVisibleRead();
        }
    }

    /**
     * Left empty; per-frame positions are not needed.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
