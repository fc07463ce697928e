/*
 * Holds one image cell's picture and delete button, found once per inflated row, and the owning
 * adapter.
 */
package com.eldaren.prints.engineer.adapter3;

import android.widget.ImageView;

class ReportImageViewHolder
{
    public ImageView image;
    public ImageView deleteButton;

    final ReportImageAdapter adapter;

    ReportImageViewHolder(ReportImageAdapter adapter)
    {
        this.adapter = adapter;
    }
}
