/*
 * Listener for confirming removal of a certificate image. It stores the image view chosen earlier
 * and, when the confirmation control is clicked, passes both that view and the clicked view to
 * clearCertificate.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.view.View;

/**
 * ApproveEnterpriseActivity图片删除确认监听器
 */
final class ApproveEnterpriseViewClickListener implements View.OnClickListener {
    private final View view;
    private final ApproveEnterpriseActivity activity;

    private ApproveEnterpriseViewClickListener(ApproveEnterpriseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static View.OnClickListener create(ApproveEnterpriseActivity activity, View view) {
        return new ApproveEnterpriseViewClickListener(activity, view);
    }

    @Override
    public void onClick(View v) {
        activity.clearCertificate(view, v);
    }
}
