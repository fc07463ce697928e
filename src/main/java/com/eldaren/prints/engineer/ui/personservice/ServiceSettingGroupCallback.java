/*
 * Handles the group-info reply for ServiceSettingActivity: it logs the response, closes the
 * progress dialog, and on code 0 parses group_info into a PesonGroupInfoModel.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.models.personservice.PesonGroupInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.LogUtils;

import org.json.JSONObject;

class ServiceSettingGroupCallback implements ApiCallback {

    final ServiceSettingActivity activity;

    ServiceSettingGroupCallback(ServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int code, String msg, String tag) {
        // The full response is logged at verbose level under the tag "xx" before the result code
        // is checked.
        LogUtils.logVerbose("xx", response.toString());
        this.activity.closeDialog();
        if (code == 0) {
            // groupInfo is assigned before bindData runs; any other code leaves the previous
            // groupInfo in place and skips binding.
            this.activity.groupInfo = ((PesonGroupInfoModel) new Gson().fromJson(response.optString("group_info"), PesonGroupInfoModel.class));
            this.activity.bindData();
        }
    }
}
