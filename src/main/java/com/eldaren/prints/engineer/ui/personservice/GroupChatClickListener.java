/*
 * Routes a view click to GroupChatSettingsActivity.quitGroup on the activity given to create; the
 * private constructor leaves create as the only way in.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class GroupChatClickListener implements View.OnClickListener {
    private final GroupChatSettingsActivity activity;

    private GroupChatClickListener(GroupChatSettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GroupChatSettingsActivity activity) {
        return new GroupChatClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.quitGroup(v);
    }
}
