/*
 * Caches a work-state row's title and check box for reuse by WorkStateAdapter.getView.
 */
package com.eldaren.prints.engineer.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

class WorkTypeViewHolder {
    final WorkStateAdapter adapter;
    TextView titleView;
    CheckBox checkBox;

    WorkTypeViewHolder(WorkStateAdapter adapter) {
        this.adapter = adapter;
    }
}
