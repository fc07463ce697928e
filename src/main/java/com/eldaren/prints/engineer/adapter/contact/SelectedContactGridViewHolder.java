/*
 * Caches the avatar image view of one selected-contact grid cell, stored as the cell's tag.
 */
package com.eldaren.prints.engineer.adapter.contact;

import android.widget.ImageView;

class SelectedContactGridViewHolder {

    final SelectedContactGridAdapter owner;

    ImageView avatar;


    SelectedContactGridViewHolder(SelectedContactGridAdapter owner) {
        this.owner = owner;
    }

}
