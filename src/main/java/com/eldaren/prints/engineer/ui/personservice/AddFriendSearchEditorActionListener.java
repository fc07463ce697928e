/*
 * Routes editor actions from a TextView to AddFriendSearchActivity.onEditorAction and returns its
 * boolean unchanged.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.KeyEvent;
import android.widget.TextView;

final class AddFriendSearchEditorActionListener
        implements TextView.OnEditorActionListener {

    private final AddFriendSearchActivity activity;

    private AddFriendSearchEditorActionListener(AddFriendSearchActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(AddFriendSearchActivity activity) {
        return new AddFriendSearchEditorActionListener(activity);
    }

    /**
     * Under the Android contract, true marks the action as consumed and false lets the default
     * handling run.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return this.activity.onEditorAction(v, actionId, event);
    }
}
