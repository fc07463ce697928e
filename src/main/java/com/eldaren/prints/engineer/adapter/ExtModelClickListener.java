/*
 * Click listener that stores a row position, a sub-position and an ExtModel. On click it passes
 * them, with the clicked view, to TroubleTraceAdapter.openTroubleAction. Instances are made only
 * through create().
 */
package com.eldaren.prints.engineer.adapter;

import android.view.View;

import com.eldaren.prints.engineer.models.chat.ExtModel;

final class ExtModelClickListener implements View.OnClickListener {

    private final TroubleTraceAdapter adapter;
    private final int position;
    private final ExtModel model;
    private final int subPosition;

    private ExtModelClickListener(TroubleTraceAdapter adapter, int position, int subPosition, ExtModel model) {
        this.adapter = adapter;
        this.position = position;
        this.subPosition = subPosition;
        this.model = model;
    }

    /**
     * The values are fixed when the listener is created, so a rebound row needs a new listener.
     */
    public static View.OnClickListener create(TroubleTraceAdapter adapter, int position, int subPosition, ExtModel model) {
        return new ExtModelClickListener(adapter, position, subPosition, model);
    }

    @Override
    public void onClick(View v) {
        adapter.openTroubleAction(position, subPosition, model, v);
    }
}
