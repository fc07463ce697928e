/*
 * Used where a request's response is not needed: both success and error are discarded.
 */
package com.eldaren.prints.engineer.ui.communicate;

import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class SilentCallbackTwo implements ApiCallback {
    final ChatMsgViewActivity activity;

    SilentCallbackTwo(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(JSONObject response, int errorType, String msg, String requestType) {
    }
}
