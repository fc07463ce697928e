/*
 * Click listener that holds a TroubleTraceAdapter and a position. On click it calls the adapter's
 * openUserProfile with that position and the clicked view. Instances are made only through
 * create().
 */
package com.eldaren.prints.engineer.adapter;

import android.view.View;

final class TroubleImageDeleteListener implements View.OnClickListener {

    private final TroubleTraceAdapter adapter;
    private final int position;

    private TroubleImageDeleteListener(TroubleTraceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(TroubleTraceAdapter adapter, int position) {
        return new TroubleImageDeleteListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.openUserProfile(position, v);
    }
}
