/*
 * Holds the child views of one work-tracking row so WorkInfoAdapter.getView can rebind recycled
 * rows without lookups. The layouts hold per-person and per-comment sub-views that are rebuilt on
 * each bind, while the container views toggle whole sections.
 */
package com.eldaren.prints.engineer.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

class WorkInfoViewHolder {
    final WorkInfoAdapter adapter;
    TextView numView;

    TextView titleView;
    TextView statusView;
    TextView statusTimeView;
    // 原因
    TextView reasonView;

    View createView;
    ImageView iconView;
    TextView nameView;
    TextView levelView;
    ImageView msgView;

    LinearLayout personLayout;
    TextView choosePersonView;
    View personContainer;

    // 外部人员
    LinearLayout outPersonLayout;
    TextView chooseOutPersonView;
    View outPersonContainer;

    LinearLayout commentLayout;
    View commentContainer;

    WorkInfoViewHolder(WorkInfoAdapter adapter) {
        this.adapter = adapter;
    }
}
