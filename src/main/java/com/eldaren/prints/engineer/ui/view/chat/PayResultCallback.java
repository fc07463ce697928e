package com.eldaren.prints.engineer.ui.view.chat;

import android.text.TextUtils;

import com.eldaren.prints.engineer.models.chat.ExtModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

/**
 * Reply to the pay card's order lookup (code 34). When the server accepts, the order detail of
 * the card's res_id opens; otherwise the server's message is shown.
 */
class PayResultCallback implements ApiCallback {
    final ExtActionClickListener listener;

    PayResultCallback(ExtActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject response, int resultCode, String errStr, String msg) {
        if (resultCode == 0) {
            ExtModel ext = listener.host.message == null ? null : listener.host.message.getExt();
            if (ext != null) {
                Navigator.startAvailableOrderDetail(listener.host.activity, ext.getRes_id());
            }
        } else if (!TextUtils.isEmpty(errStr)) {
            ToastUtils.showToast(errStr);
        }
    }

    @Override
    public void onError() {

    }
}
