/*
 * Completes an order status update for OrderInfoActivity. The progress dialog closes either way.
 * On success the activity is marked modified and the screen is updated for the status requested,
 * which is fixed when the callback is built. Status 2 hides the send-status bar and refreshes the
 * engineer list, and 7 opens OrderAboutActivity and closes this screen. Every other status updates
 * the engineer and reloads the order.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.content.Intent;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.LogUtils;

import org.json.JSONObject;

class OrderInfoStatusCallback implements ApiCallback {
    final OrderInfoActivity activity;
    final int status;

    OrderInfoStatusCallback(OrderInfoActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onError() {
        activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject object, int type, String section, String message) {
        activity.closeDialog();
        // Only type 0 changes state; -1 is logged below, and any other type is ignored.
        if (type == 0) {
            activity.modified = true;
            // Status 2 sets the engineer's own status and redraws the assign list from
            // engineerList without reloading the order.
            if (status == 2) {
                activity.customWorkSendStatusLayout.setVisibility(View.GONE);
                activity.ownEngineer.setStatus(2);
                activity.assignAdapter.setEngineers(activity.engineerList);
            } else {
                if (status == 4) {
                    // Each of statuses 4 to 7 marks its matching step, sendStatus0 to sendStatus3,
                    // with the finished background and white text.
                    activity.sendStatus0.setBackgroundResource(R.mipmap.bg_status_finish);
                    activity.sendStatus0.setTextColor(activity.getResources().getColor(R.color.prints_white));
                } else if (status == 5) {
                    activity.sendStatus1.setBackgroundResource(R.mipmap.bg_status_finish);
                    activity.sendStatus1.setTextColor(activity.getResources().getColor(R.color.prints_white));
                } else if (status == 6) {
                    activity.sendStatus2.setBackgroundResource(R.mipmap.bg_status_finish);
                    activity.sendStatus2.setTextColor(activity.getResources().getColor(R.color.prints_white));
                } else if (status == 7) {
                    activity.sendStatus3.setBackgroundResource(R.mipmap.bg_status_finish);
                    activity.sendStatus3.setTextColor(activity.getResources().getColor(R.color.prints_white));
                    // Status 7 passes basicInfo and orderId to OrderAboutActivity and finishes
                    // this screen; the return skips the status update and reload below.
                    Intent orderAboutIntent = new Intent(activity, OrderAboutActivity.class);
                    orderAboutIntent.putExtra("key_data", activity.basicInfo);
                    orderAboutIntent.putExtra("key_id", activity.orderId);
                    activity.startActivity(orderAboutIntent);
                    activity.finish();
                    return;
                }
                // This is reached for every status except 2 and 7, including statuses with no
                // matching step: 3, for example, only updates the engineer and reloads.
                activity.ownEngineer.setStatus(status);
                activity.loadOrder();
            }
        } else if (type == -1) {
            // A -1 response is only logged as a status conflict; the activity is not marked
            // modified and nothing is reloaded.
            LogUtils.logVerbose(OrderInfoActivity.className, "---状态冲突----");
        }
    }
}
