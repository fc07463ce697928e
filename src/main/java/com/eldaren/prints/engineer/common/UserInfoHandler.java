/*
 * Saves the user from the response's "info" object through the user-info DAO, whatever the
 * response code, then forwards the response to the wrapped callback. A JSON error is reported
 * through ApplicationRegistry and printed, and the callback still runs. onError only forwards.
 */
package com.eldaren.prints.engineer.common;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.message.ApplicationRegistry;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoHandler implements ApiCallback {
    final ApiCallback callback;

    UserInfoHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int code, String msg, String result) {
        try {
            // Unlike UserCacheHandler, there is no code check here, so any response carrying
            // "info" is stored.
            if (jsonObject.has("info")) {
                JSONObject info = jsonObject.getJSONObject("info");
                Gson gson = new Gson();
                UserModel userModel = gson.fromJson(info.toString(), UserModel.class);
                PrintsDatabaseHelper
                        .getInstance()
                        .getUserInfoDao()
                        .saveUser(userModel);
            }
        } catch (JSONException e) {
            ApplicationRegistry.getInstance().reportException(e);
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onSuccess(jsonObject, code, msg, result);
        }
    }

    @Override
    public void onError() {
        if (callback != null) {
            callback.onError();
        }
    }
}
