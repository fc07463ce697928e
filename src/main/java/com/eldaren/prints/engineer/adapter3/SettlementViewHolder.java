/*
 * Caches a settlement row's avatar, three picture slots, phone and message icons, and name and
 * time views; it is stored as the row view's tag.
 */
package com.eldaren.prints.engineer.adapter3;

import android.widget.ImageView;
import android.widget.TextView;

class SettlementViewHolder {
    ImageView avatar;
    ImageView[] pictures = new ImageView[3];
    ImageView phoneIcon;
    ImageView msgIcon;
    TextView nameView;
    TextView timeView;
    final OrderSettlementAdapter adapter;

    SettlementViewHolder(OrderSettlementAdapter adapter) {
        this.adapter = adapter;
    }
}
