/*
 * Click listener that fixes an index and tag at creation and passes them, with the clicked view,
 * to TroubleSoluActivity.callTrace on each click.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;

final class TroubleSoluTagClickListener implements View.OnClickListener {

    private final TroubleSoluActivity activity;
    private final int index;
    /**
     * Opaque value that is forwarded unchanged.
     */
    private final String tag;

    private TroubleSoluTagClickListener(TroubleSoluActivity activity, int index, String tag) {
        this.activity = activity;
        this.index = index;
        this.tag = tag;
    }

    public static View.OnClickListener create(TroubleSoluActivity activity, int index, String tag) {
        return new TroubleSoluTagClickListener(activity, index, tag);
    }

    @Override
    public void onClick(View view) {
        activity.callTrace(index, tag, view);
    }
}
