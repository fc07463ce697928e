package com.eldaren.prints.engineer.adapter;

import android.view.View;

import com.eldaren.prints.engineer.models.UserModel;

/**
 * Holds the user bound when the row was last drawn. On click it passes that user to callUser, so
 * the call goes to that user's phone.
 */
final class EngineerPhoneClickListener implements View.OnClickListener {

    private final UserModel model;
    private final EngineerInfoAdapter owner;

    private EngineerPhoneClickListener(EngineerInfoAdapter owner, UserModel model) {
        this.owner = owner;
        this.model = model;
    }

    /**
     * Create a new {@link android.view.View.OnClickListener} that stores the given adapter and user.
     *
     * @return The new {@link EngineerPhoneClickListener}.
     */
    public static View.OnClickListener create(EngineerInfoAdapter owner, UserModel model) {
        return new EngineerPhoneClickListener(owner, model);
    }

    @Override public void onClick(View v) {
        owner.callUser(model, v);
    }
}
