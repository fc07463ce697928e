/*
 * Reads the user qualifications from an API answer and finishes CustomerActivity when the user
 * holds neither a supervise nor a steward qualification. The "info" object is parsed into
 * UserModel with Gson. onError does nothing, so after a failed request the activity stays open.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class CustomerQualCallback implements ApiCallback {

    final CustomerActivity activity;

    CustomerQualCallback(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(JSONObject json, int code, String info, String desc) {
        JSONObject obj = json.optJSONObject("info");
        Gson gson = new Gson();
        UserModel userModel = gson.fromJson(obj.toString(), UserModel.class);
        boolean isSteward = userModel.hasSuperviseQual() || userModel.hasStewardQual();
        if (!isSteward) {
            activity.finish();
        }
    }
}
