/*
 * Applies image-upload messages to the enterprise approval activity, which it holds only weakly so
 * a queued message does not keep a finished activity alive. Code 2 carries a local photo path that
 * is stored in uploadedModel and shown in the certificate view that was last clicked. Code 5 shows
 * the uploading dialog. Code 6 either submits the company info once all images are uploaded or
 * starts another upload pass.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.os.Handler;
import android.os.Message;

import com.eldaren.prints.engineer.R;

import java.lang.ref.WeakReference;

/**
 * ApproveEnterpriseActivity上传图片的handler
 */
class ApproveEnterpriseHandler extends Handler {
    private WeakReference<ApproveEnterpriseActivity> activityRef;

    public ApproveEnterpriseHandler(ApproveEnterpriseActivity activity) {
        activityRef = new WeakReference<ApproveEnterpriseActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // A message that arrives after the activity has been collected is dropped without effect.
        ApproveEnterpriseActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 2:
                    String photo = (String) msg.obj;
                    if (photo != null) {
                        // clickedViewId picks the target slot. Any id other than these three cases
                        // drops the photo silently.
                        switch (activity.clickedViewId) {
                            case R.id.taxpayer_cuv_cid0:
                                activity.uploadedModel.setC_license(photo);
                                activity.businessLicenseView.setLocalImagePath(photo);
                                break;
                            case R.id.taxpayer_cuv_cid2:
                                activity.uploadedModel.setId_card_pic0(photo);
                                activity.idCardFrontView.setLocalImagePath(photo);
                                break;
                            case R.id.taxpayer_cuv_cid3:
                                activity.uploadedModel.setId_card_pic1(photo);
                                activity.idCardBackView.setLocalImagePath(photo);
                                break;
                        }
                    }
                    break;
                case 5:
                    activity.showDialog(activity.getString(R.string.text_uploading_image), false);
                    break;
                case 6:
                    if (activity.allImagesUploaded()) {
                        activity.submitCompanyInfo();
                    } else {
                        activity.uploadImages();
                    }
                    break;
            }
        }
    }
}
