/*
 * Forwards item clicks on an AdapterView to ServiceSettingActivity.onMemberItemClick, passing
 * parent, view, position and row id unchanged.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;
import android.widget.AdapterView;

final class ServiceSettingItemClickListener
        implements AdapterView.OnItemClickListener {

    private final ServiceSettingActivity activity;

    private ServiceSettingItemClickListener(ServiceSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory, because the constructor is private; each call returns a new instance for the
     * given activity.
     */
    public static AdapterView.OnItemClickListener create(ServiceSettingActivity activity) {
        return new ServiceSettingItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.activity.onMemberItemClick(parent, view, position, id);
    }
}
