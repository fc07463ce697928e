/*
 * Forwards every click on its view, with that view, to CreateWorkActivity.onDateConfirmed, holding
 * the activity given to create for as long as the listener lives.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class CreateWorkButtonClickListener implements View.OnClickListener {
    private final CreateWorkActivity activity;

    private CreateWorkButtonClickListener(CreateWorkActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CreateWorkActivity activity) {
        return new CreateWorkButtonClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onDateConfirmed(view);
    }
}
