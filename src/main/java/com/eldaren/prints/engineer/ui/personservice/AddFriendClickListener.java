package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

/**
 * Opens the search screen via AddFriendActivity.openSearch; instances come only from create().
 */
final class AddFriendClickListener
        implements View.OnClickListener {

    private final AddFriendActivity activity;

    private AddFriendClickListener(AddFriendActivity paramAddFriendActivity) {
        this.activity = paramAddFriendActivity;
    }

    public static View.OnClickListener create(AddFriendActivity paramAddFriendActivity) {
        return new AddFriendClickListener(paramAddFriendActivity);
    }

    @Override
    public void onClick(View paramView) {
        this.activity.openSearch(paramView);
    }
}
