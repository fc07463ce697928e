package com.eldaren.prints.engineer.adapter3;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views for one machine grid cell, stored as the cell's tag.
 */
class MachineViewHolder2 {
    TextView serialText;
    ImageView deleteIcon;
    ImageView machineIcon;
    final MachineAdapter adapter;

    MachineViewHolder2(MachineAdapter adapter) {
        this.adapter = adapter;
    }
}
