/*
 * Groups a left and a right avatar ImageView with a ReportImageAdapter reference.
 */
package com.eldaren.prints.engineer.adapters;

import android.widget.ImageView;

class AvatarHolder {
    final ReportImageAdapter adapter;
    public ImageView leftAvatar;
    public ImageView rightAvatar;

    AvatarHolder(ReportImageAdapter adapter) {
        this.adapter = adapter;
    }
}
