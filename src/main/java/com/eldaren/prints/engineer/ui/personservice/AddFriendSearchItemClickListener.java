/*
 * Forwards item clicks on an AdapterView to AddFriendSearchActivity.onResultItemClick, passing
 * parent, view, position and row id unchanged.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;
import android.widget.AdapterView;

final class AddFriendSearchItemClickListener
        implements AdapterView.OnItemClickListener {

    private final AddFriendSearchActivity activity;

    private AddFriendSearchItemClickListener(AddFriendSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory, because the constructor is private; each call returns a new instance for the
     * given activity.
     */
    public static AdapterView.OnItemClickListener create(AddFriendSearchActivity activity) {
        return new AddFriendSearchItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.activity.onResultItemClick(parent, view, position, id);
    }
}
