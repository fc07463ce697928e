/*
 * Opens OrderDeleteActivity for the activity's orderId, sent as extra "key_id", using request code
 * 111 so the returned result can be matched to this request.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.content.Intent;
import android.view.View;

class OrderMoreDeleteClickListener implements View.OnClickListener {
    final OrderMoreActivity activity;

    OrderMoreDeleteClickListener(OrderMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, OrderDeleteActivity.class);
        intent.putExtra("key_id", activity.orderId);
        activity.startActivityForResult(intent, 111);
    }
}
