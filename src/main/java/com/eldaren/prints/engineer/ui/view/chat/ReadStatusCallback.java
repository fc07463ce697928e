/*
 * Turns a server reply into a toast for a SendMessageView; the owner is stored but not read here.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class ReadStatusCallback implements ApiCallback {
    final SendMessageView owner;

    ReadStatusCallback(SendMessageView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject response, int resultCode, String errStr, String msg) {
        // Codes 0 and -2 show text_person_isread_gggo_ok; -1 and every other code show
        // text_person_isread_gggo_no, so each reply that reaches onSuccess shows exactly one
        // toast.
        if (resultCode == 0) {
            ToastUtils.showToastRes(R.string.text_person_isread_gggo_ok);
        } else if (resultCode == -1) {
            ToastUtils.showToastRes(R.string.text_person_isread_gggo_no);
        } else if (resultCode == -2) {
            ToastUtils.showToastRes(R.string.text_person_isread_gggo_ok);
        } else {
            ToastUtils.showToastRes(R.string.text_person_isread_gggo_no);
        }
    }

    /**
     * The error path shows no toast and changes nothing.
     */
    @Override
    public void onError() {

    }
}
