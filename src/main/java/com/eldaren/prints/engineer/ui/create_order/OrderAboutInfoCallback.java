/*
 * Handles the order-detail response. The progress dialog closes on success and on error. On
 * resultCode 0, basic_info is parsed into OrderInfoBasic, stored on the activity and shown.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.models.create_order.OrderInfoBasic;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.LogUtils;

import org.json.JSONObject;

/**
 * 订单详情返回
 *
 */
class OrderAboutInfoCallback implements ApiCallback {
    final OrderAboutActivity activity;

    OrderAboutInfoCallback(OrderAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int resultCode, String msg, String protocol) {
        LogUtils.logVerbose("xxx", response.toString());

        activity.closeDialog();
        if (resultCode == 0) {
            // Any parse exception is printed and swallowed, so showOrderInfo is skipped and the
            // screen keeps its previous content.
            try {
                Gson gson = new Gson();
                activity.orderInfo = gson.fromJson(response.optString("basic_info"), OrderInfoBasic.class);
                activity.showOrderInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError() {
        activity.closeDialog();
    }
}
