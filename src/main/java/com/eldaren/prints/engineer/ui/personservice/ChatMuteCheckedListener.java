/*
 * Turns a CompoundButton checked change into a call to the static
 * GroupChatSettingsActivity.onPinnedChanged, passing the RecvInfoModel captured at creation so
 * each switch acts on its own model.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.widget.CompoundButton;

import com.eldaren.prints.engineer.models.chat.RecvInfoModel;

final class ChatMuteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final RecvInfoModel model;

    private ChatMuteCheckedListener(RecvInfoModel model) {
        this.model = model;
    }

    /**
     * Factory returning the listener as the interface type; the private constructor makes this the
     * only way to build one.
     */
    public static CompoundButton.OnCheckedChangeListener create(RecvInfoModel model) {
        return new ChatMuteCheckedListener(model);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        GroupChatSettingsActivity.onPinnedChanged(model, compoundButton, z);
    }
}
