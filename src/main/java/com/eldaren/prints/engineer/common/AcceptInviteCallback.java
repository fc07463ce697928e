/*
 * Clears the saved invite model through AppPrefs when an accept-invite request returns code 0.
 * Errors and non-zero codes leave the model in place.
 */
package com.eldaren.prints.engineer.common;

import org.json.JSONObject;

import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.net.ApiCallback;

final class AcceptInviteCallback implements ApiCallback {

    final long engineerId;

    AcceptInviteCallback(long engineerId) {
        this.engineerId = engineerId;
    }

    @Override
    public void onError() {
        // NO OP
    }

    @Override
    public void onSuccess(JSONObject responseJson, int code, String msg, String data) {
        if (0 == code) {
            AppPrefs.clearInviteModel();
        }
    }
}
