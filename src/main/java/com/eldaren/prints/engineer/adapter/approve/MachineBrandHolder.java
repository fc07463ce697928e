/*
 * Keeps the icon and title views of one brand tile so recycled tiles skip the lookups.
 */
package com.eldaren.prints.engineer.adapter.approve;

import android.widget.ImageView;
import android.widget.TextView;

class MachineBrandHolder {
    final MachineBrandAdapter adapter;
    ImageView icon;
    TextView title;

    MachineBrandHolder(MachineBrandAdapter adapter) {
        this.adapter = adapter;
    }
}
