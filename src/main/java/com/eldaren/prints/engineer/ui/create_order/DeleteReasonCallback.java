/*
 * Fills the delete screen's list of reasons from the server reply. Errors and non-zero codes only
 * close the waiting dialog.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class DeleteReasonCallback implements ApiCallback {
    final OrderDeleteActivity activity;

    DeleteReasonCallback(OrderDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject resp, int result_code, String res_msg, String tag) {
        activity.closeDialog();
        if (result_code == 0) {
            String nameArray = resp.optString("reason_list");
            Gson gson = new Gson();
            // The "reason_list" string is parsed by Gson into a list of OrderDeleteModel through
            // ReasonListTypeToken, then stored on the activity and pushed to its adapter.
            activity.reasons = gson.fromJson(nameArray, new ReasonListTypeToken(this).getType());
            activity.reasonAdapter.setReasons(activity.reasons);
        }
    }
}
