/*
 * Entry screen for adding a friend: it sets its layout and title and opens AddFriendSearchActivity
 * when the search field is tapped, and loadData does nothing.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Intent;
import android.view.View;

import com.eldaren.prints.engineer.R;

/**
 * ClassName: AddFriendActivity
 * Description: 加好友
 */
public class AddFriendActivity extends PersonActivity {
    /**
     * Reached through AddFriendClickListener, which initContent attaches to person_search_tv.
     */
    void openSearch(View v) {
        startActivity(new Intent(this, AddFriendSearchActivity.class));
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_add_friend);
        setPrintsTitleWithBack(R.string.text_add_friend_title);
        findViewById(R.id.person_search_tv).setOnClickListener(AddFriendClickListener.create(this));
    }

    @Override
    protected void loadData() {
    }
}
