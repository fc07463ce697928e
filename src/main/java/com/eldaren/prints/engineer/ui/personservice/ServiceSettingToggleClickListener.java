package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

/**
 * Despite the name, this click calls ServiceSettingActivity.onBackClicked; built only through
 * create().
 */
final class ServiceSettingToggleClickListener implements View.OnClickListener {

    private final ServiceSettingActivity activity;

    private ServiceSettingToggleClickListener(ServiceSettingActivity paramServiceSettingActivity) {
        this.activity = paramServiceSettingActivity;
    }

    public static View.OnClickListener create(ServiceSettingActivity paramServiceSettingActivity) {
        return new ServiceSettingToggleClickListener(paramServiceSettingActivity);
    }

    @Override
    public void onClick(View paramView) {
        this.activity.onBackClicked(paramView);
    }
}
