/*
 * Caches the clickable container and the five text views of one task row, filled once by
 * WorkTypeTaskAdapter.getView and stored as the row view's tag.
 */
package com.eldaren.prints.engineer.orders;

import android.view.View;
import android.widget.TextView;

class WorkTypeTaskViewHolder {
    View container;
    TextView serviceType;
    TextView customerName;
    TextView description;
    TextView orderTime;
    TextView orderNumber;

    final WorkTypeTaskAdapter adapter;

    WorkTypeTaskViewHolder(WorkTypeTaskAdapter adapter) {
        this.adapter = adapter;
    }

}
