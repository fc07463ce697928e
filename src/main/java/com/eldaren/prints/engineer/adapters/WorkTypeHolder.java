/*
 * Caches the title text and arrow image views of one work type row.
 */
package com.eldaren.prints.engineer.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class WorkTypeHolder {
    final WorkTypeAdapter adapter;
    TextView title;
    ImageView arrow;

    WorkTypeHolder(WorkTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
