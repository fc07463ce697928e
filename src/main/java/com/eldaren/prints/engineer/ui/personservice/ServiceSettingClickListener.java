package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

/**
 * Routes the click to ServiceSettingActivity.onResponsiblePersonClick; built only through
 * create().
 */
final class ServiceSettingClickListener implements View.OnClickListener {

    private final ServiceSettingActivity activity;

    private ServiceSettingClickListener(ServiceSettingActivity paramServiceSettingActivity) {
        this.activity = paramServiceSettingActivity;
    }

    public static View.OnClickListener create(ServiceSettingActivity paramServiceSettingActivity) {
        return new ServiceSettingClickListener(paramServiceSettingActivity);
    }

    @Override
    public void onClick(View paramView) {
        this.activity.onResponsiblePersonClick(paramView);
    }
}
