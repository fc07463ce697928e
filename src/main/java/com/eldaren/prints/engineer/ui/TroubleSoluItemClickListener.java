/*
 * Item-click listener that forwards its captured options array and every adapter-view click
 * argument to TroubleSoluActivity.onPicItemClick; it decides nothing itself.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.widget.AdapterView;

final class TroubleSoluItemClickListener implements AdapterView.OnItemClickListener {

    private final TroubleSoluActivity activity;
    /**
     * Stored by reference at creation, so the activity sees the array as it is at click time.
     */
    private final String[] options;

    private TroubleSoluItemClickListener(TroubleSoluActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    public static AdapterView.OnItemClickListener create(TroubleSoluActivity activity, String[] options) {
        return new TroubleSoluItemClickListener(activity, options);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        activity.onPicItemClick(options, adapterView, view, i, l);
    }
}
