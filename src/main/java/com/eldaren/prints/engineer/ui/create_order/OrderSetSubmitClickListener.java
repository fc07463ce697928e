/*
 * Submit button handler that checks the description before asking for confirmation.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.text.TextUtils;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.util.ToastUtils;

/**
 * 维修订单设置 - 提交
 *
 */
class OrderSetSubmitClickListener implements View.OnClickListener {
    final OrderSetActivity activity;

    OrderSetSubmitClickListener(OrderSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Whitespace-only text counts as empty. E.g. "   " shows the missing-description toast and
        // returns before the confirm dialog.
        if (TextUtils.isEmpty(activity.descriptionEdit.getText().toString().trim())) {
            ToastUtils.showToastRes(com.eldaren.prints.engineer.R.string.text_order_body_no);
            return;
        }

        activity.showUpdateConfirm();
    }
}
