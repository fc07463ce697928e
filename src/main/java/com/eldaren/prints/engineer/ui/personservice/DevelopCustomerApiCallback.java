/*
 * Receives the reply to a DevelopCustomerActivity request: both success and error close the
 * waiting dialog, and only a success with what equal to 0 hands the JSON to bindGroupInfo.
 */
package com.eldaren.prints.engineer.ui.personservice;

import org.json.JSONObject;

import com.eldaren.prints.engineer.net.ApiCallback;

class DevelopCustomerApiCallback implements ApiCallback {
    final DevelopCustomerActivity activity;

    DevelopCustomerApiCallback(DevelopCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resultObject, int what, String desc, String extra) {
        activity.closeDialog();

        // Any other code leaves the screen as it was, apart from the closed dialog.
        if (what == 0) {
            activity.bindGroupInfo(resultObject);
        }
    }

    @Override
    public void onError() {
        activity.closeDialog();
    }
}
