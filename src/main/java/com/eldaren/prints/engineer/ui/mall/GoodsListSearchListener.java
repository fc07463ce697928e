package com.eldaren.prints.engineer.ui.mall;

import com.eldaren.prints.engineer.ui.view.SearchListener;
import com.eldaren.prints.engineer.util.Analytics;

class GoodsListSearchListener implements SearchListener {

    final GoodsListActivity activity;


    GoodsListSearchListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchDismiss() {

        this.activity.closeSearch();
    }

    @Override
    public void onSearch(boolean isOnlyRequest, String keyword) {

        // The analytics event is logged first, and skipNextResult is set before search runs,
        // so the flag is already updated during the search.
        Analytics.onEvent(this.activity, "custom_mall_search_click_group_count");
        this.activity.skipNextResult = isOnlyRequest;
        this.activity.search(keyword);
    }
}
