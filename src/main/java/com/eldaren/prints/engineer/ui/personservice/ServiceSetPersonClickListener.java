/*
 * Click listener that passes a user list, fixed when it is created, and the clicked view to
 * ServiceSetPersonActivity.submitSelection.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

import java.util.List;

final class ServiceSetPersonClickListener implements View.OnClickListener {

    private final ServiceSetPersonActivity activity;
    /**
     * The list is held by reference, not copied, so changes made to it before the click are seen
     * at submit time.
     */
    private final List users;

    private ServiceSetPersonClickListener(ServiceSetPersonActivity activity, List users) {
        this.activity = activity;
        this.users = users;
    }

    public static View.OnClickListener create(ServiceSetPersonActivity activity, List users) {
        return new ServiceSetPersonClickListener(activity, users);
    }

    @Override
    public void onClick(View view) {
        this.activity.submitSelection(this.users, view);
    }
}
