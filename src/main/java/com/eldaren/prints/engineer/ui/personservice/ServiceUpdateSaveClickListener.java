/*
 * Click listener that forwards each click to ServiceUpdateActivity.onSaveClicked with the clicked
 * view.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class ServiceUpdateSaveClickListener implements View.OnClickListener {

    private final ServiceUpdateActivity activity;

    private ServiceUpdateSaveClickListener(ServiceUpdateActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory, because the constructor is private; each call returns a new instance.
     */
    public static View.OnClickListener create(ServiceUpdateActivity activity) {
        return new ServiceUpdateSaveClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onSaveClicked(view);
    }
}
