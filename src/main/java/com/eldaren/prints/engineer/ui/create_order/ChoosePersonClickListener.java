/*
 * Wraps ChoosePersonActivity.onConfirmClick as a click listener; the constructor is private, so
 * instances come only from create, and every click passes straight through with its view.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class ChoosePersonClickListener implements View.OnClickListener {
    private final ChoosePersonActivity activity;

    private ChoosePersonClickListener(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChoosePersonActivity activity) {
        return new ChoosePersonClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onConfirmClick(v);
    }
}
