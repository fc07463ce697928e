/*
 * Handles the server's reply to an order-delete request. The waiting dialog is closed on every
 * outcome, including a network error, and the result code decides what the user sees.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class DeleteOrderCallback implements ApiCallback {
    final OrderDeleteActivity activity;

    DeleteOrderCallback(OrderDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.closeDialog();

    }

    @Override
    public void onSuccess(JSONObject resp, int result_code, String res_msg, String tag) {
        activity.closeDialog();
        if (result_code == 0) { // 成功
            // Code 0 hands result 100 back to the calling screen and closes this one. Codes -1, -2
            // and -3 each show their own error text, and any other code only closes the dialog.
            activity.setResult(100);
            ToastUtils.showToastRes(R.string.text_order_delete_ok);
            activity.finish();
        } else if (result_code == -1) {
            ToastUtils.showToastRes(R.string.text_order_delete_error1);
        } else if (result_code == -2) {
            ToastUtils.showToastRes(R.string.text_order_delete_error3);
        } else if (result_code == -3) {
            ToastUtils.showToastRes(R.string.text_order_delete_error2);
        }
    }
}
