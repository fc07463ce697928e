/*
 * Handles the reply to a verification-code request. On success it disables the code button and
 * starts a 60-second countdown run by the activity's mHandler. On failure it maps known reqFlag
 * values to specific toasts and falls back to a generic failure toast. A network error also closes
 * the dialog and shows that generic toast.
 */
package com.eldaren.prints.engineer.ui.guide_register_login;

import android.os.Message;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class VerCodeCallback implements ApiCallback {
    final GetCodeActivity activity;

    VerCodeCallback(GetCodeActivity getCodeActivity) {
        this.activity = getCodeActivity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int reqFlag, String err, String s) {
        this.activity.closeDialog();
        if (reqFlag == 0) {
            ToastUtils.showToastRes(R.string.text_get_ver_code_successful);
            // The button stays disabled until CountdownHandler re-enables it after the count
            // passes zero.
            this.activity.getVerCodeBtn.setEnabled(false);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = Integer.valueOf(60);
            // Set directly because the first handled message already shows 59, so "60s" would
            // otherwise never appear.
            this.activity.getVerCodeBtn.setText("60s");
            this.activity.mHandler.sendMessageDelayed(msg, 1000);
            return;
        }
        // Only flags 7 to 10 have their own messages; any other nonzero flag, for example 3, shows
        // the generic failure text.
        switch (reqFlag) {
            case 7:
                ToastUtils.showToastRes(R.string.text_get_ver_code_user_not_exists);
                return;
            case 8:
                ToastUtils.showToastRes(R.string.text_get_ver_code_user_exists);
                return;
            case 9:
                ToastUtils.showToastRes(R.string.text_get_ver_code_today_reqtimes);
                return;
            case 10:
                ToastUtils.showToastRes(R.string.text_get_ver_code_maintenance);
                return;
            default:
                ToastUtils.showToastRes(R.string.text_get_ver_code_failed);
                return;
        }
    }

    @Override
    public void onError() {
        this.activity.closeDialog();
        ToastUtils.showToastRes(R.string.text_get_ver_code_failed);
    }
}
