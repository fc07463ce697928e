package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards list item clicks to ServiceAreaManageActivity.onAreaItemClick with position and row id
 * unchanged. The constructor is private, so create() is the only way to build one.
 */
final class ServiceAreaItemClickListener
        implements AdapterView.OnItemClickListener {

    private final ServiceAreaManageActivity activity;

    private ServiceAreaItemClickListener(ServiceAreaManageActivity paramServiceAreaManageActivity) {
        this.activity = paramServiceAreaManageActivity;
    }

    public static AdapterView.OnItemClickListener create(ServiceAreaManageActivity paramServiceAreaManageActivity) {
        return new ServiceAreaItemClickListener(paramServiceAreaManageActivity);
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.activity.onAreaItemClick(paramAdapterView, paramView, paramInt, paramLong);
    }
}
