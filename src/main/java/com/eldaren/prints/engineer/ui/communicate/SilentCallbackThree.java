/*
 * Ignores both outcomes of its request; neither success nor error changes any state.
 */
package com.eldaren.prints.engineer.ui.communicate;

import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class SilentCallbackThree implements ApiCallback {
    final ChatMsgViewActivity activity;

    SilentCallbackThree(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(JSONObject response, int errorType, String msg, String requestType) {
    }
}
