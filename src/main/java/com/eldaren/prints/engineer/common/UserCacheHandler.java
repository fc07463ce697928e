/*
 * Caches a looked-up user. On code 0 with an "info" object it parses a UserModel, adds the level
 * name and calias to the name for uids of 100 and above, and saves it through the contact DAO. The
 * wrapped callback then receives the original response unchanged. The one exception is when Gson
 * yields a null model, which returns before the callback.
 */
package com.eldaren.prints.engineer.common;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class UserCacheHandler implements ApiCallback {
    final ApiCallback callback;

    UserCacheHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int code, String msg, String result) {
        try {
            if (code == 0) {
                if (jsonObject.has("info")) {
                    JSONObject info = jsonObject.getJSONObject("info");
                    Gson gson = new Gson();
                    UserModel userModel = gson.fromJson(info.toString(), UserModel.class);
                    if (userModel == null) return;
                    int uid = userModel.getUid();
                    // This uses the same display-name rule as RecvInfoUpdateHandler, but here it
                    // overwrites the model's own name before saving, so the stored contact holds
                    // the longer form.
                    if (uid >= 100) {
                        String calias = userModel.getCalias();
                        String name = calias != null ? userModel.getName() + "(" + userModel.getLevelname() + ")" + calias : userModel.getLevelname() != null ? userModel.getName() + "(" + userModel.getLevelname() + ")" : userModel.getName();
                        userModel.setName(name);
                    }
                    PrintsDatabaseHelper
                            .getInstance()
                            .getContactDao()
                            .saveContact(userModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (this.callback != null) {
            this.callback.onSuccess(jsonObject, code, msg, result);
        }
    }

    @Override
    public void onError() {
        if (callback != null) {
            callback.onError();
        }
    }
}
