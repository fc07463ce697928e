/*
 * Caches the views of one work row, including the normal and recommend bodies that
 * OrderWorkAdapter toggles by type, so recycled rows skip view lookups.
 */
package com.eldaren.prints.engineer.orders;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderWorkViewHolder {

    final OrderWorkAdapter adapter;

    OrderWorkViewHolder(OrderWorkAdapter adapter) {
        this.adapter = adapter;
    }

    TextView typeText;
    TextView orderNum;
    TextView orderTime;
    TextView customerText;
    TextView descText;
    TextView buttonText;
    ImageView icon;
    TextView hideButton;
    LinearLayout normalBody;
    LinearLayout recommendBody;
}
