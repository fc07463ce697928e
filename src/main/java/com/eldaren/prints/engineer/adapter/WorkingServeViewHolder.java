package com.eldaren.prints.engineer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the row's views; the adapter fills the fields when it inflates the row.
 */
class WorkingServeViewHolder {
    final WorkingServeListAdapter owner;
    //user avatar
    ImageView avatarView;
    //user name
    TextView nameView;
    //report time
    TextView timeView;
    //task id
    TextView taskIdView;
    //time slot
    TextView timeSlotView;
    //company name
    TextView companyNameView;
    //company address
    TextView addressView;

    WorkingServeViewHolder(WorkingServeListAdapter owner) {
        this.owner = owner;
    }
}
