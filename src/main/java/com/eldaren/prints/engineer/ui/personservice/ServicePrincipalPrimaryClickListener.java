/*
 * Click listener that forwards each click to ServicePrincipalActivity.onAddButtonClick with the
 * clicked view.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class ServicePrincipalPrimaryClickListener implements View.OnClickListener {

    private final ServicePrincipalActivity activity;

    private ServicePrincipalPrimaryClickListener(ServicePrincipalActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory, because the constructor is private; each call returns a new instance.
     */
    public static View.OnClickListener create(ServicePrincipalActivity activity) {
        return new ServicePrincipalPrimaryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onAddButtonClick(view);
    }
}
