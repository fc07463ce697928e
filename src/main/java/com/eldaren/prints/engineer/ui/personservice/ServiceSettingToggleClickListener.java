/*
 * Click listener that forwards each click to ServiceSettingActivity.onBackClicked with the clicked
 * view.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class ServiceSettingToggleClickListener implements View.OnClickListener {

    private final ServiceSettingActivity activity;

    private ServiceSettingToggleClickListener(ServiceSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory, because the constructor is private; each call returns a new instance.
     */
    public static View.OnClickListener create(ServiceSettingActivity activity) {
        return new ServiceSettingToggleClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
