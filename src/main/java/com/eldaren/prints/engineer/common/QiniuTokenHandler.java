/*
 * Takes the upload-token response and, on code 0, reads the "token", "tokenvoice" and "tokenvideo"
 * strings. It saves them through AppPrefs only when all three are non-empty. Any other code, and
 * any failed request, is only logged under ServerRequests.TAG, so the tokens saved earlier stay in
 * place.
 */
package com.eldaren.prints.engineer.common;

import android.text.TextUtils;

import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class QiniuTokenHandler implements ApiCallback {
    @Override
    public void onSuccess(JSONObject jsonObject, int code, String msg, String result) {
        if (code == 0) {
            String token = null;
            String voiceToken = null;
            String videoToken = null;
            // Each key is read in its own try block so that one missing key does not stop the
            // others being read; a missing key leaves its variable null, and the check below then
            // rejects the whole set.
            try {
                token = jsonObject.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                voiceToken = jsonObject.getString("tokenvoice");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                videoToken = jsonObject.getString("tokenvideo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(voiceToken) && !TextUtils.isEmpty(videoToken)) {
                AppPrefs.saveQiniuTokens(token, voiceToken, videoToken);
            }
        } else {
            LogUtils.logVerbose(ServerRequests.TAG, "Get qiniu token error : " + msg);
        }
    }

    @Override
    public void onError() {
        LogUtils.logVerbose(ServerRequests.TAG, "Get qiniu token failed !");
    }
}
