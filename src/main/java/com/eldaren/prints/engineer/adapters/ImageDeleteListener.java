/*
 * Click listener for one row's delete icon that forwards the row position, captured when the row
 * was bound, to its adapter's notifyDelete.
 */
package com.eldaren.prints.engineer.adapters;

import android.view.View;

final class ImageDeleteListener implements View.OnClickListener {
    private final ReportImageAdapter adapter;
    private final int position;

    private ImageDeleteListener(ReportImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * ReportImageAdapter.getView makes a new instance on every bind, so the captured position
     * always matches the row the recycled view currently shows.
     */
    public static View.OnClickListener create(ReportImageAdapter adapter, int position) {
        return new ImageDeleteListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        this.adapter.notifyDelete(this.position, v);
    }
}
