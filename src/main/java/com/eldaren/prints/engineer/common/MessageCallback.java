/*
 * Passes every non-null API response, whatever its result code, to the shared MessageDispatcher as
 * a Message with what 10000 and the JSON object as obj. Errors are ignored.
 */
package com.eldaren.prints.engineer.common;

import android.os.Message;

import com.eldaren.prints.engineer.message.MessageDispatcher;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

final class MessageCallback implements ApiCallback {

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(JSONObject responseJson, int code, String msg, String data) {
        if (null != responseJson) {
            Message msg1 = new Message();
            msg1.what = 10000;
            msg1.obj = responseJson;
            MessageDispatcher.getInstance().getDispatcher().sendMessage(msg1);
        }
    }

}
