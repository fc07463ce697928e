/*
 * Routes a click, with its view, to the owning ChatAddButton's onSearchCommunityClick method,
 * fixed at creation.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.view.View;

final class SearchCommunityClickListener implements View.OnClickListener {
    private final ChatAddButton owner;

    private SearchCommunityClickListener(ChatAddButton owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ChatAddButton owner) {
        return new SearchCommunityClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onSearchCommunityClick(v);
    }
}
