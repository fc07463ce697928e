/*
 * Forwards every click on its view to AddFriendActivity.openSearch with that view, so the activity
 * alone decides what opening the search does.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class AddFriendClickListener
        implements View.OnClickListener {

    private final AddFriendActivity activity;

    private AddFriendClickListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory, because the constructor is private; each call returns a new listener.
     */
    public static View.OnClickListener create(AddFriendActivity activity) {
        return new AddFriendClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.openSearch(view);
    }
}
