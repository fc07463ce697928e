/*
 * Holds one machine row's icon, serial-number and alias texts, group header, divider and checkbox
 * icon, found once per inflated row, and the owning adapter.
 */
package com.eldaren.prints.engineer.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MachineViewHolder
{
    ImageView icon;    // 机器图标
    TextView nameText;  // 机器的名字
    TextView aliasText;  // 别称
    View divider;
    TextView headerText;
    ImageView arrow;

    final MachineSelectAdapter adapter;

    MachineViewHolder(MachineSelectAdapter adapter)
    {
        this.adapter = adapter;
    }
}
