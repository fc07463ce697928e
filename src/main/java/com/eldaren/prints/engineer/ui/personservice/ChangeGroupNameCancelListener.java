/*
 * Click listener that passes every click, with its view, to
 * ChangeGroupChatNameActivity.onConfirmClick. Instances come only from create, since the
 * constructor is private.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class ChangeGroupNameCancelListener implements View.OnClickListener {
    private final ChangeGroupChatNameActivity activity;

    private ChangeGroupNameCancelListener(ChangeGroupChatNameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChangeGroupChatNameActivity activity) {
        return new ChangeGroupNameCancelListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onConfirmClick(view);
    }
}
