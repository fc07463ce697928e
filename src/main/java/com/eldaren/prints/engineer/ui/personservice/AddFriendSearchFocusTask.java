package com.eldaren.prints.engineer.ui.personservice;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Requests the soft keyboard for searchEdit; "input_method" is the value of
 * Context.INPUT_METHOD_SERVICE.
 */
class AddFriendSearchFocusTask extends TimerTask {

    final AddFriendSearchActivity activity;

    AddFriendSearchFocusTask(AddFriendSearchActivity paramAddFriendSearchActivity) {
        this.activity = paramAddFriendSearchActivity;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.activity.searchEdit.getContext().getSystemService("input_method"))
                .showSoftInput(this.activity.searchEdit, 0);
    }
}
