/*
 * Click listener that forwards each click to ServiceSettingActivity.onResponsiblePersonClick with
 * the clicked view.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class ServiceSettingClickListener implements View.OnClickListener {

    private final ServiceSettingActivity activity;

    private ServiceSettingClickListener(ServiceSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory, because the constructor is private; each call returns a new instance.
     */
    public static View.OnClickListener create(ServiceSettingActivity activity) {
        return new ServiceSettingClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onResponsiblePersonClick(view);
    }
}
