/*
 * Keeps the name text and check icon of one theme set row, filled by ThemeSetAdapter when it
 * inflates the row, along with that adapter.
 */
package com.eldaren.prints.engineer.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

class ThemeSetHolder {

    TextView statusView;
    ImageView chooseIcon;

    final ThemeSetAdapter adapter;

    ThemeSetHolder(ThemeSetAdapter adapter) {
        this.adapter = adapter;
    }
}
