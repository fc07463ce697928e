/*
 * Click listener that forwards each click and its view to the nice note activity's onBackClick;
 * create is the only way to build one because the constructor is private.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.view.View;

final class NiceNoteClickListener implements View.OnClickListener {

    private final NiceNoteActivity activity;

    private NiceNoteClickListener(NiceNoteActivity activity) {

        this.activity = activity;
    }

    public static View.OnClickListener create(NiceNoteActivity activity) {

        return new NiceNoteClickListener(activity);
    }

    @Override
    public void onClick(View v) {

        this.activity.onBackClick(v);
    }
}
