/*
 * Reports read messages through the half activity each time the list comes to rest, and onScroll
 * is empty, so nothing runs on every scroll frame.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.widget.AbsListView;

class HalfScrollListener implements AbsListView.OnScrollListener {
    final ChatMsgViewHalfActivity activity;

    HalfScrollListener(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state triggers it, so touch scrolling and flings do not.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.reportReadMessages();
        }
    }
}
