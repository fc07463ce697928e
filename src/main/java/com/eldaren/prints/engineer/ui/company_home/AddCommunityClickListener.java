/*
 * Wraps one AddCommunityActivity so that a click on any view this listener is attached to runs
 * that activity's validate-and-submit step. Instances come only from the static factory, because
 * the constructor is private.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

/**
 * Forwards clicks to AddCommunityActivity.validateAndSubmit and keeps a reference to that activity.
 */
final class AddCommunityClickListener implements View.OnClickListener {

    private final AddCommunityActivity activity;

    private AddCommunityClickListener(AddCommunityActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddCommunityActivity activity) {
        return new AddCommunityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.validateAndSubmit();
    }

}
