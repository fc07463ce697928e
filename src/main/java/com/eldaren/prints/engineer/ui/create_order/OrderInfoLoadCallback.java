/*
 * Receives the full order-detail response for OrderInfoActivity. The activity's progress dialog is
 * closed on either outcome. On success, each JSON section is parsed into the activity's fields
 * with Gson, and the view sections are then bound in order of status. Basic info is bound first. A
 * status of 8 shows only the deletion details; lower statuses unlock sections cumulatively, from
 * quotation through settlement.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.models.create_order.OrderDeleteReason;
import com.eldaren.prints.engineer.models.create_order.OrderInfoAssign;
import com.eldaren.prints.engineer.models.create_order.OrderInfoBasic;
import com.eldaren.prints.engineer.models.create_order.OrderInfoPre;
import com.eldaren.prints.engineer.models.create_order.OrderInfoQuotations;
import com.eldaren.prints.engineer.models.create_order.OrderInfoReport;
import com.eldaren.prints.engineer.models.create_order.OrderInfoSettle;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.LogUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;

class OrderInfoLoadCallback implements ApiCallback {
    final OrderInfoActivity activity;

    OrderInfoLoadCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Failure only closes the dialog; previously loaded fields and views stay as they were.
        activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject object, int type, String section, String message) {
        LogUtils.logVerbose("xxx", object.toString());

        // The dialog closes before the type check, so a non-zero type also dismisses it without
        // changing any data.
        activity.closeDialog();
        if (type == 0) {
            activity.basicInfo = new Gson().fromJson(object.optString("basic_info"), OrderInfoBasic.class);   //基本信息
            activity.quotations = new Gson().fromJson(object.optString("quotations_info"), OrderInfoQuotations.class);   //报价信息
            activity.preInfo = new Gson().fromJson(object.optString("pre_info"), OrderInfoPre.class);
            activity.assignInfo = new Gson().fromJson(object.optString("assign_info"), OrderInfoAssign.class);
            // Gson needs the TypeToken subclass to keep the generic List<OrderInfoProcess> type,
            // which a plain List.class would lose.
            Type listType = new OrderInfoProcessListType(this).getType();
            activity.processList = new Gson().fromJson(object.optString("process_info"), listType);   //作业进度
            activity.reportInfo = new Gson().fromJson(object.optString("report_info"), OrderInfoReport.class);
            activity.settleInfo = new Gson().fromJson(object.optString("settle_info"), OrderInfoSettle.class);
            // Nothing is bound unless basic info parsed, since its status drives every branch
            // below.
            if (activity.basicInfo != null) {
                activity.bindBasicSection();    //绑定基本信息
                int status = activity.basicInfo.getStatus();
                // The delete info is parsed only for deleted orders, so deleteReason is left
                // untouched for every other status.
                if (status == 8) {   //已删除
                    activity.deleteReason = new Gson().fromJson(object.optString("delete_info"), OrderDeleteReason.class);   //删除信息
                    activity.showDeletedSection();
                } else {
                    // Sections accumulate with status. For example, status 4 binds quotation, pre,
                    // assign and process, but not report (which needs more than 4) or settlement
                    // (which needs exactly 7).
                    if (status > 0) {
                        activity.bindQuotationSection();
                    }
                    if (status > 1) {
                        activity.bindPreSection();
                    }
                    if (status > 2) {
                        activity.bindAssignSection();
                    }
                    if (status > 3) {
                        activity.bindProcessList();
                    }
                    if (status > 4) {
                        activity.bindReportSection();
                    }
                    if (status == 7) {
                        activity.bindSettleSection();
                    }
                    // This runs only for orders that are not deleted and only while initialized is
                    // true, so initialStatus keeps the status from the first such load and later
                    // reloads leave it alone.
                    if (activity.initialized) {
                        activity.initialStatus = activity.basicInfo.getStatus();
                        activity.initialized = false;
                    }
                }
            }
        }
    }
}
