/*
 * Delete-confirmation listener for the personal activity. When clicked, it calls onDeleteConfirmed
 * with the image view captured at creation and the clicked view, so the activity receives both.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.view.View;

/**
 * ApprovePersonalActivity图片删除确认监听器
 */
final class ApprovePersonalViewClickListener implements View.OnClickListener {
    private final View view;
    private final ApprovePersonalActivity activity;

    private ApprovePersonalViewClickListener(ApprovePersonalActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static View.OnClickListener create(ApprovePersonalActivity activity, View view) {
        return new ApprovePersonalViewClickListener(activity, view);
    }

    @Override
    public void onClick(View v) {
        activity.onDeleteConfirmed(view, v);
    }
}
