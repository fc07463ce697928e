/*
 * Caches the child views of one AllPersonAdapter row. It is stored in the row's tag, so a recycled
 * row skips findViewById.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.widget.ImageView;
import android.widget.TextView;

class PersonViewHolder {
    final AllPersonAdapter adapter;
    TextView headerText, cnameView;
    TextView nameView;
    TextView levelView;
    ImageView iconView;

    PersonViewHolder(AllPersonAdapter adapter) {
        this.adapter = adapter;
    }
}
