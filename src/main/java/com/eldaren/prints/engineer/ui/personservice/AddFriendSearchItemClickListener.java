package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards search result row clicks to AddFriendSearchActivity.onResultItemClick with all
 * arguments unchanged. Built only through create().
 */
final class AddFriendSearchItemClickListener
        implements AdapterView.OnItemClickListener {

    private final AddFriendSearchActivity activity;

    private AddFriendSearchItemClickListener(AddFriendSearchActivity paramAddFriendSearchActivity) {
        this.activity = paramAddFriendSearchActivity;
    }

    public static AdapterView.OnItemClickListener create(AddFriendSearchActivity paramAddFriendSearchActivity) {
        return new AddFriendSearchItemClickListener(paramAddFriendSearchActivity);
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.activity.onResultItemClick(paramAdapterView, paramView, paramInt, paramLong);
    }
}
