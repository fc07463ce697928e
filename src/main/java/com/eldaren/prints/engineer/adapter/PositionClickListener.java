/*
 * Click listener bound to one position that calls onItemClick on the adapter's listener field, and
 * does nothing when that field is null at click time.
 */
package com.eldaren.prints.engineer.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

    final int position;
    final TroubleTraceAdapter adapter;

    PositionClickListener(TroubleTraceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
