/*
 * Forwards every click on its view, with that view, to CreateWorkActivity.onConfirmSubmit;
 * instances come only from create, because the constructor is private.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class CreateWorkClickListener implements View.OnClickListener {
    private final CreateWorkActivity activity;

    private CreateWorkClickListener(CreateWorkActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CreateWorkActivity activity) {
        return new CreateWorkClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onConfirmSubmit(view);
    }
}
