package com.eldaren.prints.engineer.ui.view;

/**
 * Receives the pull-down refresh and the pull-up load-more of an XListView.
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
