/*
 * Click listener that forwards each click, with the clicked view, to
 * SetProgressActivity.onSubmitClick. The static create factory is the only way to construct it.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class SetProgressClickListener implements View.OnClickListener {
    private final SetProgressActivity activity;

    private SetProgressClickListener(SetProgressActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SetProgressActivity activity) {
        return new SetProgressClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onSubmitClick(v);
    }
}
