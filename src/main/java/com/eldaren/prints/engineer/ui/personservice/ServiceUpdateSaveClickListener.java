package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

/**
 * Routes the save button click to ServiceUpdateActivity.onSaveClicked; instances come only from
 * create().
 */
final class ServiceUpdateSaveClickListener implements View.OnClickListener {

    private final ServiceUpdateActivity activity;

    private ServiceUpdateSaveClickListener(ServiceUpdateActivity paramServiceUpdateActivity) {
        this.activity = paramServiceUpdateActivity;
    }

    public static View.OnClickListener create(ServiceUpdateActivity paramServiceUpdateActivity) {
        return new ServiceUpdateSaveClickListener(paramServiceUpdateActivity);
    }

    @Override
    public void onClick(View paramView) {
        this.activity.onSaveClicked(paramView);
    }
}
