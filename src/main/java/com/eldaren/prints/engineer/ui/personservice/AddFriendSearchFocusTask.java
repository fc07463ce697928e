/*
 * A TimerTask, so when it is scheduled on a java.util.Timer it runs on that timer's thread after
 * the given delay.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Requests the soft keyboard for searchEdit.
 */
class AddFriendSearchFocusTask extends TimerTask {

    final AddFriendSearchActivity activity;

    AddFriendSearchFocusTask(AddFriendSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * searchEdit is read from the activity when the task fires, so it must be set by then; flag 0
     * passes no extra show flags.
     */
    @Override
    public void run() {
        ((InputMethodManager) this.activity.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(this.activity.searchEdit, 0);
    }
}
