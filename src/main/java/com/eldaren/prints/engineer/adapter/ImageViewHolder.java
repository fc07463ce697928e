/*
 * Holds the image and status icon views of one row of a TroubleImageAdapter.
 */
package com.eldaren.prints.engineer.adapter;

import android.widget.ImageView;

class ImageViewHolder {
    final TroubleImageAdapter owner;
    ImageView iconView;
    ImageView statusIcon;

    ImageViewHolder(TroubleImageAdapter owner) {
        this.owner = owner;
    }
}
