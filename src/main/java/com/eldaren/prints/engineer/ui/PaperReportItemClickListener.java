/*
 * Item-click listener that passes its captured string array and all four adapter-view click
 * arguments to SubmitPaperReportActivity.openImagePreview, which decides what the position means.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.widget.AdapterView;

final class PaperReportItemClickListener implements AdapterView.OnItemClickListener {

    private final SubmitPaperReportActivity activity;
    /**
     * The constructor stores the same array reference without copying it, so later edits to the
     * array are seen on click.
     */
    private final String[] items;

    private PaperReportItemClickListener(SubmitPaperReportActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public static AdapterView.OnItemClickListener create(SubmitPaperReportActivity activity, String[] items) {
        return new PaperReportItemClickListener(activity, items);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        activity.openImagePreview(items, adapterView, view, i, l);
    }
}
