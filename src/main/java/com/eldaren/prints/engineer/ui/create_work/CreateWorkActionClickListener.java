/*
 * Forwards every click on the view it is set on, with that view, to
 * CreateWorkActivity.confirmTime; create is the only way to build one, because the constructor is
 * private.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class CreateWorkActionClickListener implements View.OnClickListener {
    private final CreateWorkActivity activity;

    private CreateWorkActionClickListener(CreateWorkActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CreateWorkActivity activity) {
        return new CreateWorkActionClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.confirmTime(view);
    }
}
