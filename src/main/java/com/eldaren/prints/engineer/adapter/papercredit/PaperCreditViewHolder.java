/*
 * A plain holder for one paper credit row's views; PaperCreditAdapter fills its fields right after
 * inflating the row.
 */
package com.eldaren.prints.engineer.adapter.papercredit;

import android.widget.ImageView;
import android.widget.TextView;

class PaperCreditViewHolder {
    TextView header;
    TextView content;
    TextView state2;
    TextView state3;
    ImageView userIcon;

    final PaperCreditAdapter adapter;

    PaperCreditViewHolder(PaperCreditAdapter adapter) {
        this.adapter = adapter;
    }
}
