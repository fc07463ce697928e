/*
 * Handles an API reply for ServiceUpdateActivity: the progress dialog is closed on error and
 * success, and code 0 finishes the activity.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class ServiceUpdateCallback implements ApiCallback {

    final ServiceUpdateActivity activity;

    ServiceUpdateCallback(ServiceUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int code, String msg, String tag) {
        this.activity.closeDialog();
        // Any other code leaves the screen open, and this callback shows no message for it.
        if (code == 0) {
            this.activity.finish();
        }
    }
}
