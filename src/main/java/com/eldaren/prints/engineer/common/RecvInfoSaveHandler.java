/*
 * On a code-0 response it fills the given RecvInfoModel with group data through
 * ServerRequests.fillGroupInfo and passes it to the listener. A nonzero code or a failed request
 * makes no listener call at all, so in those cases the listener hears nothing.
 */
package com.eldaren.prints.engineer.common;

import com.eldaren.prints.engineer.listener.RecvInfoListener;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

final class RecvInfoSaveHandler implements ApiCallback {
    final RecvInfoModel model;
    final RecvInfoListener listener;

    RecvInfoSaveHandler(RecvInfoModel model, RecvInfoListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int code, String msg, String result) {
        if (code == 0) {
            ServerRequests.fillGroupInfo(model, jsonObject);
            if (listener != null) {
                listener.onRecvInfo(model);
            }
        }
    }

    @Override
    public void onError() {
    }
}
