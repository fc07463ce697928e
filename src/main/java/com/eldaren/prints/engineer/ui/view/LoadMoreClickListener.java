package com.eldaren.prints.engineer.ui.view;

import android.view.View;

/**
 * A tap on the XListView footer starts loading more.
 */
class LoadMoreClickListener implements View.OnClickListener {
    final XListView listView;

    LoadMoreClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        listView.startLoadMore();
    }
}
