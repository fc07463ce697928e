/*
 * Caches the views of one auto-complete row, together with the adapter that created it, so
 * recycled rows skip repeated lookups.
 */
package com.eldaren.prints.engineer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AutoCompleteHolder {
    final AutoCompleteAdapter owner;
    ImageView imageView;
    TextView titleView;

    AutoCompleteHolder(AutoCompleteAdapter owner) {
        this.owner = owner;
    }
}
