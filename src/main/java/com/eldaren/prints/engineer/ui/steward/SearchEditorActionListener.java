/*
 * Passes keyboard editor actions from the search field to SearchFromListActivity.onSearchAction.
 * The activity's return value goes back to Android unchanged.
 */
package com.eldaren.prints.engineer.ui.steward;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchFromListActivity activity;

    private SearchEditorActionListener(SearchFromListActivity searchFromListActivity) {
        activity = searchFromListActivity;
    }

    public static TextView.OnEditorActionListener create(SearchFromListActivity searchFromListActivity) {
        return new SearchEditorActionListener(searchFromListActivity);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Under the Android contract, returning true tells the TextView the action was consumed,
        // so its default handling is skipped.
        return activity.onSearchAction(textView, actionId, keyEvent);
    }
}
