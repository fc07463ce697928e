/*
 * Click listener that forwards each click to ServiceUpdateActivity.onBackClicked with the clicked
 * view.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class ServiceUpdateCancelClickListener implements View.OnClickListener {

    private final ServiceUpdateActivity activity;

    private ServiceUpdateCancelClickListener(ServiceUpdateActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory, because the constructor is private; each call returns a new instance.
     */
    public static View.OnClickListener create(ServiceUpdateActivity activity) {
        return new ServiceUpdateCancelClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
