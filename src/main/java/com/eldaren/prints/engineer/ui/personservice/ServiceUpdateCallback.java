package com.eldaren.prints.engineer.ui.personservice;

import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class ServiceUpdateCallback implements ApiCallback {

    final ServiceUpdateActivity activity;

    ServiceUpdateCallback(ServiceUpdateActivity paramServiceUpdateActivity) {
        this.activity = paramServiceUpdateActivity;
    }

    @Override
    public void onError() {
        this.activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject paramJSONObject, int paramInt, String paramString1, String paramString2) {
        this.activity.closeDialog();
        // Only result 0 closes the update screen. Any other code leaves it open once the dialog is
        // closed.
        if (paramInt == 0) {
            this.activity.finish();
        }
    }
}
