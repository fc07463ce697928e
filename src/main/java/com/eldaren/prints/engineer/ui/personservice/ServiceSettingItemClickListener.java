package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards member list item clicks to ServiceSettingActivity.onMemberItemClick with all arguments
 * unchanged. Instances come only from create().
 */
final class ServiceSettingItemClickListener
        implements AdapterView.OnItemClickListener {

    private final ServiceSettingActivity activity;

    private ServiceSettingItemClickListener(ServiceSettingActivity paramServiceSettingActivity) {
        this.activity = paramServiceSettingActivity;
    }

    public static AdapterView.OnItemClickListener create(ServiceSettingActivity paramServiceSettingActivity) {
        return new ServiceSettingItemClickListener(paramServiceSettingActivity);
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.activity.onMemberItemClick(paramAdapterView, paramView, paramInt, paramLong);
    }
}
