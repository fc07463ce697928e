/*
 * Caches the title, time, amount, state and arrow views of one InComeFlowAdapter row, so reuse
 * skips findViewById.
 */
package com.eldaren.prints.engineer.adapter.account;

import android.widget.ImageView;
import android.widget.TextView;

class InComeFlowViewHolder {
    TextView titleView;
    TextView timeView;
    TextView cashView;
    TextView stateView;
    ImageView arrowView;
    final InComeFlowAdapter adapter;

    InComeFlowViewHolder(InComeFlowAdapter adapter) {
        this.adapter = adapter;
    }
}
