/*
 * Click listener bound to a single UserModel; each click passes that user and the clicked view to
 * TrunOrderReasonActivity.callUser.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;

import com.eldaren.prints.engineer.models.UserModel;

final class TurnOrderReasonClickListener implements View.OnClickListener {

    private final TrunOrderReasonActivity activity;
    /**
     * Fixed at creation, so each row needs its own listener instance.
     */
    private final UserModel model;

    private TurnOrderReasonClickListener(TrunOrderReasonActivity activity, UserModel model) {
        this.activity = activity;
        this.model = model;
    }

    public static View.OnClickListener create(TrunOrderReasonActivity activity, UserModel model) {
        return new TurnOrderReasonClickListener(activity, model);
    }

    @Override
    public void onClick(View view) {
        activity.callUser(model, view);
    }
}
