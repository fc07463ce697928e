/*
 * Holds the ImageView of one grid cell so it is looked up only when the cell is inflated.
 */
package com.eldaren.prints.engineer.adapter;

import android.widget.ImageView;

class ImageGridViewHolder {

    public ImageView imageView;
    final ImageGridAdapter owner;

    ImageGridViewHolder(ImageGridAdapter owner) {
        this.owner = owner;
    }
}
