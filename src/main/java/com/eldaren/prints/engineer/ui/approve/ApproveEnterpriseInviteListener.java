/*
 * Click listener bound to one invite entry. It captures the activity, the invite model and the
 * isFor flag when created, and forwards them with the clicked view to the activity's
 * openInviteDetail.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.view.View;

import com.eldaren.prints.engineer.models.InviteModel;

/**
 * ApproveEnterpriseActivity邀请项点击监听器
 */
final class ApproveEnterpriseInviteListener implements View.OnClickListener {
    private final InviteModel model;
    private final boolean isFor;
    private final ApproveEnterpriseActivity activity;

    private ApproveEnterpriseInviteListener(ApproveEnterpriseActivity activity, InviteModel model,
                                                boolean isFor) {
        this.activity = activity;
        this.model = model;
        this.isFor = isFor;
    }

    /**
     * Static factory. The constructor is private, so every instance comes from here.
     */
    public static View.OnClickListener create(ApproveEnterpriseActivity activity,
                                          InviteModel model, boolean isFor) {
        return new ApproveEnterpriseInviteListener(activity, model, isFor);
    }

    @Override
    public void onClick(View v) {
        activity.openInviteDetail(model, isFor, v);
    }
}
