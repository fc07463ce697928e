/*
 * Keeps the icon and name views of one company row and the adapter that created it.
 */
package com.eldaren.prints.engineer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CompanyItemHolder {
    final CompanyListAdapter owner;
    ImageView iconView;
    TextView nameView;

    CompanyItemHolder(CompanyListAdapter owner) {
        this.owner = owner;
    }
}
