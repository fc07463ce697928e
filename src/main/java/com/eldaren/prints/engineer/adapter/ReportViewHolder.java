/*
 * Holder of views for one row (images, dividers, a container and four text views) plus its owning
 * TroubleTraceAdapter. It does no lookups itself, so whoever creates it must fill every field.
 */
package com.eldaren.prints.engineer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ReportViewHolder {

    ImageView thumbnail;
    ImageView statusIcon;
    ImageView deleteIcon;
    View topDivider;
    View bottomDivider;
    RelativeLayout container;

    TextView titleView;
    TextView valueView;
    TextView subtitleView;
    TextView timeView;

    ImageView avatarIcon;
    ImageView flagIcon;
    final TroubleTraceAdapter owner;

    ReportViewHolder(TroubleTraceAdapter owner) {
        this.owner = owner;
    }
}
