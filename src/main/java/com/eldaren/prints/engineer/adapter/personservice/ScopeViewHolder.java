/*
 * Holds the icon and name views of one scope cell; ScopeAdapter fills them in after inflating.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.widget.ImageView;
import android.widget.TextView;

class ScopeViewHolder {
    ImageView icon;
    TextView name;

    final ScopeAdapter adapter;

    ScopeViewHolder(ScopeAdapter adapter) {
        this.adapter = adapter;
    }
}
