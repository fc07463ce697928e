/*
 * Applies image results to the personal approval activity, which it holds only weakly. Code 2
 * carries a local photo path that goes into submitModel and into the preview of the pending ID
 * card slot. After any message handled with a live activity, the copy step runs, except for a code
 * 2 message with no path. Once submitModel has both ID card paths, the copy step moves them into
 * personModel.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.os.Handler;
import android.os.Message;

import com.eldaren.prints.engineer.R;

import java.lang.ref.WeakReference;

/**
 * ApprovePersonalActivity上传图片的handler
 */
class ApprovePersonalHandler extends Handler {
    private WeakReference<ApprovePersonalActivity> activityRef;

    public ApprovePersonalHandler(ApprovePersonalActivity activity) {
        activityRef = new WeakReference<ApprovePersonalActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ApprovePersonalActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 2:
                    String photo = (String) msg.obj;
                    if (photo != null) {
                        // pendingImageId picks the slot. Any other id leaves the photo unused, but
                        // the copy step below still runs.
                        switch (activity.pendingImageId) {
                            case R.id.taxpayer_person_cuv_cid1:
                                activity.submitModel.setId_card_pic0(photo);
                                activity.idCardFrontUpload.setLocalImagePath(photo);
                                break;
                            case R.id.taxpayer_person_cuv_cid2:
                                activity.submitModel.setId_card_pic1(photo);
                                activity.idCardBackUpload.setLocalImagePath(photo);
                                break;
                        }
                    } else {
                        // A null path returns before the copy step, so personModel keeps its
                        // earlier values.
                        return;
                    }
                    break;
            }
            // Both paths must be set. For example, with pic0 set and pic1 still null, nothing is
            // copied.
            if (activity.submitModel != null && activity.submitModel.getId_card_pic0() != null
                    && activity.submitModel.getId_card_pic1() != null) {
                activity.personModel.setId_card_pic0(activity.submitModel.getId_card_pic0());
                activity.personModel.setId_card_pic1(activity.submitModel.getId_card_pic1());
            }
        }
    }
}
