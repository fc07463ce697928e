/*
 * Caches the views of one HouseKeeperAdapter row so a recycled row is rebound without looking its
 * children up again.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HouseKeeperHolder {

    ImageView arrowIv;

    RelativeLayout avatarLayout;

    TextView serviceTv;

    TextView nameTv;

    TextView originalTagTv;

    final HouseKeeperAdapter adapter;

    HouseKeeperHolder(HouseKeeperAdapter adapter) {
        this.adapter = adapter;
    }
}
