/*
 * Holds the level, avatar and name views of one row so a recycled row is bound without new
 * lookups.
 */
package com.eldaren.prints.engineer.adapter.approve;

import android.widget.ImageView;
import android.widget.TextView;

class ApproveHadHolder {
    final ApproveHadAdapter adapter;
    TextView level;
    ImageView avatar;
    TextView name;

    ApproveHadHolder(ApproveHadAdapter adapter) {
        this.adapter = adapter;
    }
}
