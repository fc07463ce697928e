package com.eldaren.prints.engineer.ui.personservice;

import android.view.KeyEvent;
import android.widget.TextView;

final class AddFriendSearchEditorActionListener
        implements TextView.OnEditorActionListener {

    private final AddFriendSearchActivity activity;

    private AddFriendSearchEditorActionListener(AddFriendSearchActivity paramAddFriendSearchActivity) {
        this.activity = paramAddFriendSearchActivity;
    }

    public static TextView.OnEditorActionListener create(AddFriendSearchActivity paramAddFriendSearchActivity) {
        return new AddFriendSearchEditorActionListener(paramAddFriendSearchActivity);
    }

    /**
     * The return value comes from the activity. True tells the TextView the action was consumed;
     * false lets default handling run.
     */
    @Override
    public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        return this.activity.onEditorAction(paramTextView, paramInt, paramKeyEvent);
    }
}
