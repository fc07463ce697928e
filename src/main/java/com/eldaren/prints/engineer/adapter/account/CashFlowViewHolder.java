/*
 * Holds the row views that CashFlowAdapter.getView looks up once per inflated row, so recycled
 * rows skip findViewById.
 */
package com.eldaren.prints.engineer.adapter.account;

import android.widget.ImageView;
import android.widget.TextView;

class CashFlowViewHolder {

    TextView titleView;
    TextView timeView;
    TextView confirmView;
    TextView cashView;
    TextView stateView;

    ImageView arrowView;
    final CashFlowAdapter adapter;

    CashFlowViewHolder(CashFlowAdapter adapter) {
        this.adapter = adapter;
    }
}
