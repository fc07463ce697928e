/*
 * Closes CustomerListActivity when the server's profile reply shows the user has neither the
 * supervise nor the steward qualification. The reply's info object is parsed into a UserModel with
 * Gson, and either qualification alone keeps the screen open.
 */
package com.eldaren.prints.engineer.ui.steward;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class QualificationCheckCallback implements ApiCallback {
    final CustomerListActivity activity;

    @Override
    public void onError() {

    }

    QualificationCheckCallback(CustomerListActivity customerListActivity) {
        activity = customerListActivity;
    }

    @Override
    public void onSuccess(JSONObject object, int code, String message, String tag) {
        JSONObject info = object.optJSONObject("info");
        // A reply without an info object is ignored, and the screen stays as it is.
        if (info == null) {
            return;
        }
        UserModel userModel = new Gson().fromJson(info.toString(), UserModel.class);
        boolean qualified = userModel.hasSuperviseQual() || userModel.hasStewardQual();
        // finish() is the only effect here: a qualified user changes nothing.
        if (!qualified) {
            activity.finish();
        }
    }
}
