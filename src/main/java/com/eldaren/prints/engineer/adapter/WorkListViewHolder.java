/*
 * Plain view references for one work-list row plus a final link to the WorkListAdapter given to
 * the constructor; nothing here assigns the views, so any field the adapter does not set stays
 * null.
 */
package com.eldaren.prints.engineer.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the work row's views; the adapter fills the fields when it inflates the row.
 */
class WorkListViewHolder {
    final WorkListAdapter owner;
    ImageView reporterAvatarView;
    ImageView onlineAvatarView;
    TextView reporterNameView;
    TextView reportTimeView;
    TextView workIdView;
    TextView onlineTimeView;
    TextView onlineNameView;
    TextView troubleTypeView;
    TextView companyNameView;
    TextView companyAddressView;
    Button detailButton;
    View detailLine;
    View repairTimeLine;
    View repairTimeContainer;
    TextView repairHourView;
    TextView repairMinView;
    TextView pauseStatusView;

    WorkListViewHolder(WorkListAdapter owner) {
        this.owner = owner;
    }
}
