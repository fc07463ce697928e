/*
 * Forwards the search text on each onTextChanged call; the before and after hooks do nothing.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every change of the search text to AddFriendSearchActivity.onSearchTextChanged.
 */
class AddFriendSearchTextWatcher implements TextWatcher {

    /**
     * Set once in the constructor and held for as long as the watcher is attached.
     */
    final AddFriendSearchActivity activity;

    AddFriendSearchTextWatcher(AddFriendSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.onSearchTextChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
