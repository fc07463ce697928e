/*
 * Handles the order-settings submit response. The progress dialog closes on every outcome. On
 * resultCode 0, a success toast is shown, result 222 is set for the calling screen and the screen
 * finishes.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

/**
 * 维修订单设置 - 提交结果返回
 *
 */
class OrderSetResultCallback implements ApiCallback {
    final OrderSetActivity activity;

    OrderSetResultCallback(OrderSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int resultCode, String msg, String protocol) {
        LogUtils.logVerbose("xxx", response.toString());

        activity.closeDialog();
        // A non-zero code only closes the dialog, so the user stays on the form without a message.
        if (resultCode == 0) {
            ToastUtils.showToastRes(com.eldaren.prints.engineer.R.string.text_order_set_ok);
            activity.setResult(222);
            activity.finish();
        }
    }

    @Override
    public void onError() {
        activity.closeDialog();
    }
}
