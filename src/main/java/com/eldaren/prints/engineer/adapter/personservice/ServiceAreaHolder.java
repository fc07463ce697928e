/*
 * Holds the avatar area and two text views of one ServiceAreaAdapter row, found once when the row
 * is inflated.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

class ServiceAreaHolder {

    final ServiceAreaAdapter adapter;
    RelativeLayout avatarLayout;
    TextView serviceTv;
    TextView siteTv;

    /**
     * Looks the views up by id in the given row view, so it must be built from the inflated
     * service-area layout.
     */
    public ServiceAreaHolder(ServiceAreaAdapter adapter, View converView) {
        this.adapter = adapter;
        this.avatarLayout = (RelativeLayout) converView.findViewById(R.id.avatar_layout);
        this.serviceTv = (TextView) converView.findViewById(R.id.service_tv);
        this.siteTv = (TextView) converView.findViewById(R.id.site_tv);
    }
}
