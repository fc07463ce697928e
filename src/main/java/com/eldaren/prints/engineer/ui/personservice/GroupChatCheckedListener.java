/*
 * Forwards a CompoundButton checked change, with its new state, to
 * GroupChatSettingsActivity.onImportantToggled on the activity captured by create.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.widget.CompoundButton;

final class GroupChatCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final GroupChatSettingsActivity activity;

    private GroupChatCheckedListener(GroupChatSettingsActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(GroupChatSettingsActivity activity) {
        return new GroupChatCheckedListener(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        activity.onImportantToggled(compoundButton, z);
    }
}
