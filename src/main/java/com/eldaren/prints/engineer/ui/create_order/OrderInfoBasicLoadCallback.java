/*
 * Parses the assign, report and settle sections, plus basic info, from an order-detail response
 * into OrderInfoActivity fields with Gson, then rebinds those views according to the order status.
 * Errors are ignored here. Unlike OrderInfoLoadCallback, it does not rebind the basic, quotation,
 * pre or process sections and does not close a dialog.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.models.create_order.OrderInfoAssign;
import com.eldaren.prints.engineer.models.create_order.OrderInfoBasic;
import com.eldaren.prints.engineer.models.create_order.OrderInfoReport;
import com.eldaren.prints.engineer.models.create_order.OrderInfoSettle;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class OrderInfoBasicLoadCallback implements ApiCallback {

    final OrderInfoActivity activity;

    OrderInfoBasicLoadCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(JSONObject object, int type, String section, String msg) {
        // Only type 0 counts as success; any other type leaves the activity's fields as they were.
        if (type == 0) {
            activity.basicInfo = new Gson().fromJson(object.optString("basic_info"), OrderInfoBasic.class);   //基本信息
            activity.assignInfo = new Gson().fromJson(object.optString("assign_info"), OrderInfoAssign.class);
            activity.reportInfo = new Gson().fromJson(object.optString("report_info"), OrderInfoReport.class);
            activity.settleInfo = new Gson().fromJson(object.optString("settle_info"), OrderInfoSettle.class);
            // Nothing is rebound unless basic info parsed, because its status decides which
            // sections apply.
            if (activity.basicInfo != null) {
                int status = activity.basicInfo.getStatus();
                activity.bindAssignSection();
                // Status gates the sections: the report is bound above 4 and the settlement only
                // at exactly 7, so for example status 5 binds assign and report only.
                if (status > 4) {
                    activity.bindReportSection();
                }
                if (status == 7) {
                    activity.bindSettleSection();
                }
            }
        }
    }
}
