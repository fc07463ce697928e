/*
 * Handles the network reply for BrandInfoEditActivity. The dialog closes on every reply and on
 * error, but only code 0 finishes the screen and shows the success toast.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class BrandInfoEditCallback implements ApiCallback {
    final BrandInfoEditActivity activity;

    BrandInfoEditCallback(BrandInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, int code, String msg,
                          String tag) {
        activity.closeDialog();
        // Any non-zero code leaves the screen open with no message.
        if (code == 0) {
            activity.finish();
            ToastUtils.showToastRes(R.string.text_set_success);
        }
    }

    @Override
    public void onError() {
        activity.closeDialog();
    }
}
