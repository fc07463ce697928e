/*
 * Holds the avatar, title and selection-marker views of one pick-list row, plus the adapter that
 * built it.
 */
package com.eldaren.prints.engineer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChooseItemHolder {
    final ChooseItemAdapter owner;
    ImageView iconView;
    TextView titleView;
    ImageView selectIcon;

    ChooseItemHolder(ChooseItemAdapter owner) {
        this.owner = owner;
    }
}
