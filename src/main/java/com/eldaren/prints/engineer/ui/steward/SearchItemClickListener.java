/*
 * Forwards taps on the search result list to SearchFromListActivity.onListItemClick. All four
 * arguments are passed through unchanged.
 */
package com.eldaren.prints.engineer.ui.steward;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {

    private final SearchFromListActivity activity;

    private SearchItemClickListener(SearchFromListActivity searchFromListActivity) {
        activity = searchFromListActivity;
    }

    public static AdapterView.OnItemClickListener create(SearchFromListActivity searchFromListActivity) {
        return new SearchItemClickListener(searchFromListActivity);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The activity reads position and id against whichever adapter it currently has on that
        // list.
        activity.onListItemClick(adapterView, view, position, id);
    }
}
