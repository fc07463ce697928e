/*
 * Caches the views of one HouseKeeperGroupAdapter row, including both of its alternative layouts,
 * so recycled rows skip findViewById.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HouseKeeperGroupHolder {

    ImageView avatarImage2;

    RelativeLayout avatarLayout;

    TextView serviceTv;

    TextView serviceTv2;

    RelativeLayout group1Layout;

    RelativeLayout group2Layout;

    /**
     * The owning adapter, fixed at construction.
     */
    final HouseKeeperGroupAdapter adapter;

    HouseKeeperGroupHolder(HouseKeeperGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
