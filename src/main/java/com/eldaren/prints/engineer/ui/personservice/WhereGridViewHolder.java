/*
 * Holds the icon and title views of one grid row so that WhereGridAdapter can reuse them without
 * searching the row again.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.widget.ImageView;
import android.widget.TextView;

class WhereGridViewHolder {
    final WhereGridAdapter adapter;
    ImageView icon;
    TextView title;

    WhereGridViewHolder(WhereGridAdapter whereGridAdapter) {
        this.adapter = whereGridAdapter;
    }
}
