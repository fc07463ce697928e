package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

/**
 * Despite the name, this click goes to ServicePrincipalActivity.onBackClick. Instances come only
 * from create().
 */
final class ServicePrincipalSecondaryClickListener implements View.OnClickListener {

    private final ServicePrincipalActivity activity;

    private ServicePrincipalSecondaryClickListener(ServicePrincipalActivity paramServicePrincipalActivity) {
        this.activity = paramServicePrincipalActivity;
    }

    public static View.OnClickListener create(ServicePrincipalActivity paramServicePrincipalActivity) {
        return new ServicePrincipalSecondaryClickListener(paramServicePrincipalActivity);
    }

    @Override
    public void onClick(View paramView) {
        this.activity.onBackClick(paramView);
    }
}
