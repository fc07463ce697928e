/*
 * Click listener that forwards the clicked view to the progress activity's onUndoConfirm. Its only
 * state is the activity, so one instance can serve several views.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.view.View;

/**
 * ApproveProgressActivity点击监听器
 */
final class ApproveProgressClickListener implements View.OnClickListener {
    private final ApproveProgressActivity activity;

    private ApproveProgressClickListener(ApproveProgressActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ApproveProgressActivity activity) {
        return new ApproveProgressClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onUndoConfirm(v);
    }
}
