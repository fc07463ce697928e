/*
 * Carries the five text views of one order history row, which OrderHistoryAdapter fills right
 * after inflation.
 */
package com.eldaren.prints.engineer.orders;

import android.widget.TextView;

class OrderHistoryViewHolder {

    final OrderHistoryAdapter adapter;


    OrderHistoryViewHolder(OrderHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    TextView serviceType;
    TextView orderNum;
    TextView orderTime;
    TextView companyName;
    TextView desc;
}
