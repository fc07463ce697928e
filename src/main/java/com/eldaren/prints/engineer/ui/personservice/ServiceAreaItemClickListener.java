/*
 * Forwards item clicks on an AdapterView to ServiceAreaManageActivity.onAreaItemClick, passing
 * parent, view, position and row id unchanged.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;
import android.widget.AdapterView;

final class ServiceAreaItemClickListener
        implements AdapterView.OnItemClickListener {

    private final ServiceAreaManageActivity activity;

    private ServiceAreaItemClickListener(ServiceAreaManageActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory, because the constructor is private; each call returns a new instance for the
     * given activity.
     */
    public static AdapterView.OnItemClickListener create(ServiceAreaManageActivity activity) {
        return new ServiceAreaItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.activity.onAreaItemClick(parent, view, position, id);
    }
}
