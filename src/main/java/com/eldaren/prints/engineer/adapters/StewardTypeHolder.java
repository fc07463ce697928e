/*
 * Caches the title, icon and count views of one steward type row for reuse.
 */
package com.eldaren.prints.engineer.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class StewardTypeHolder {
    final StewardTypeAdapter adapter;
    TextView name;
    ImageView avatar;
    TextView level;

    StewardTypeHolder(StewardTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
