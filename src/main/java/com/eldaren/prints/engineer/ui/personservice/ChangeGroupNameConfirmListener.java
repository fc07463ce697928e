/*
 * Click listener that passes every click, with its view, to
 * ChangeGroupChatNameActivity.onBackClick. Instances come only from create, since the constructor
 * is private.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class ChangeGroupNameConfirmListener implements View.OnClickListener {
    private final ChangeGroupChatNameActivity activity;

    private ChangeGroupNameConfirmListener(ChangeGroupChatNameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChangeGroupChatNameActivity activity) {
        return new ChangeGroupNameConfirmListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
