/*
 * Caches a machine grid row's serial text, delete icon and machine icon, and is stored as the row
 * view's tag.
 */
package com.eldaren.prints.engineer.adapter3;

import android.widget.ImageView;
import android.widget.TextView;

class MachineGridViewHolder {
    TextView serialText;
    ImageView deleteIcon;
    ImageView machineIcon;
    final MachineAdapter adapter;

    MachineGridViewHolder(MachineAdapter adapter) {
        this.adapter = adapter;
    }
}
