/*
 * Caches a task-type row's name text, count text and clickable container, and is stored as the row
 * view's tag.
 */
package com.eldaren.prints.engineer.orders;

import android.view.View;
import android.widget.TextView;

class TaskTypeViewHolder {
    TextView nameText;
    TextView numText;
    View container;

    final WorkTypeAdapter adapter;

    TaskTypeViewHolder(WorkTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
