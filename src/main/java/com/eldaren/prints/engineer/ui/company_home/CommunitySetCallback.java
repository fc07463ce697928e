/*
 * Finishes a save request for CommunitySetActivity. The dialog closes either way and the whole
 * reply is logged. Only code 0 sets result code 100 and finishes the activity. Other codes leave
 * it open without showing a message.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.LogUtils;

import org.json.JSONObject;

class CommunitySetCallback implements ApiCallback {
    final CommunitySetActivity activity;

    CommunitySetCallback(CommunitySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int code, String msg, String data) {
        this.activity.closeDialog();
        LogUtils.logVerbose("xxx", jsonObject.toString());
        if (code == 0) {
            this.activity.setResult(100);
            this.activity.finish();
        }
    }
}
