/*
 * Handles the payment response, and the dialog closes in every case. resultCode 0 sets result 112
 * and finishes the screen. Codes -1 to -5 each show their own error toast.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class OrderSettlementPayCallback implements ApiCallback {
    final OrderSettlementActivity activity;

    OrderSettlementPayCallback(OrderSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int resultCode, String errorMsg, String protocol) {
        activity.closeDialog();
        if (resultCode == 0) {
            activity.setResult(112);
            activity.finish();
        } else if (resultCode == -1) {
            ToastUtils.showToastRes(R.string.text_pay_error1);
        } else if (resultCode == -2) {
            ToastUtils.showToastRes(R.string.text_pay_error2);
        } else if (resultCode == -3) {
            ToastUtils.showToastRes(R.string.text_pay_error3);
        } else if (resultCode == -4) {
            ToastUtils.showToastRes(R.string.text_pay_error4);
        } else if (resultCode == -5) {
            ToastUtils.showToastRes(R.string.text_pay_error5);
        }
    }

    @Override
    public void onError() {
        activity.closeDialog();
    }
}
