/*
 * Click listener that forwards each click to ServicePrincipalActivity.onBackClick with the clicked
 * view.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class ServicePrincipalSecondaryClickListener implements View.OnClickListener {

    private final ServicePrincipalActivity activity;

    private ServicePrincipalSecondaryClickListener(ServicePrincipalActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory, because the constructor is private; each call returns a new instance.
     */
    public static View.OnClickListener create(ServicePrincipalActivity activity) {
        return new ServicePrincipalSecondaryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
