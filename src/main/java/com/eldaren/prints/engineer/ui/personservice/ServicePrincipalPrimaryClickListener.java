package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

/**
 * Routes the click to ServicePrincipalActivity.onAddButtonClick; the secondary listener handles
 * back instead. Built only through create().
 */
final class ServicePrincipalPrimaryClickListener implements View.OnClickListener {

    private final ServicePrincipalActivity activity;

    private ServicePrincipalPrimaryClickListener(ServicePrincipalActivity paramServicePrincipalActivity) {
        this.activity = paramServicePrincipalActivity;
    }

    public static View.OnClickListener create(ServicePrincipalActivity paramServicePrincipalActivity) {
        return new ServicePrincipalPrimaryClickListener(paramServicePrincipalActivity);
    }

    @Override
    public void onClick(View paramView) {
        this.activity.onAddButtonClick(paramView);
    }
}
