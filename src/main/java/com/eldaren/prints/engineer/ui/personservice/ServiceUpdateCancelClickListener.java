package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

/**
 * Cancel is handled by ServiceUpdateActivity.onBackClicked; instances come only from create().
 */
final class ServiceUpdateCancelClickListener implements View.OnClickListener {

    private final ServiceUpdateActivity activity;

    private ServiceUpdateCancelClickListener(ServiceUpdateActivity paramServiceUpdateActivity) {
        this.activity = paramServiceUpdateActivity;
    }

    public static View.OnClickListener create(ServiceUpdateActivity paramServiceUpdateActivity) {
        return new ServiceUpdateCancelClickListener(paramServiceUpdateActivity);
    }

    @Override
    public void onClick(View paramView) {
        this.activity.onBackClicked(paramView);
    }
}
