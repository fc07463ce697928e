/*
 * An ApiCallback whose two methods do nothing, so this request's result and any failure are
 * discarded.
 */
package com.eldaren.prints.engineer.ui.communicate;

import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class SilentCallbackOne implements ApiCallback {
    final ChatMsgViewActivity activity;

    SilentCallbackOne(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(JSONObject response, int errorType, String msg, String requestType) {
    }
}
