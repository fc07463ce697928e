/*
 * Loads the settlement details for display. On resultCode 0, details is parsed into
 * OrderSettlementModel. When that gives a non-null model, the root view is shown, the pay type
 * picks the labels and the money display, and the paper list is handed to the settlement adapter.
 * The dialog closes on every path, including network errors.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.create_order.OrderSettlementModel;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class OrderSettlementDetailCallback implements ApiCallback {
    final OrderSettlementActivity activity;

    OrderSettlementDetailCallback(OrderSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int resultCode, String errorMsg, String protocol) {
        activity.closeDialog();
        if (resultCode == 0) {
            Gson gson = new Gson();
            activity.settlement = gson.fromJson(response.optString("details"), OrderSettlementModel.class);
            // A null model leaves the root view's visibility, the labels and items unchanged.
            if (activity.settlement != null) {
                activity.findViewCompat(R.id.root).setVisibility(View.VISIBLE);

                // Types 0 and 1 show the prepay amount under different titles. Type 2 hides both
                // the money group and the input group. Any other value leaves those views as the
                // layout set them.
                switch (activity.settlement.getPay_type()) {
                    case 0:
                        activity.payText.setText(R.string.text_pay_type1);
                        activity.moneyText.setText(activity.formatMoney(activity.settlement.getPrepay()));
                        activity.moneyTitle.setText(R.string.text_pay_tv11);
                        break;
                    case 1:
                        activity.payText.setText(R.string.text_pay_type2);
                        activity.moneyText.setText(activity.formatMoney(activity.settlement.getPrepay()));
                        activity.moneyTitle.setText(R.string.text_pay_tv12);
                        break;
                    case 2:
                        activity.payText.setText(R.string.text_pay_type3);
                        activity.moneyGroup.setVisibility(View.GONE);
                        activity.findViewCompat(R.id.input_vg).setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                // This runs for every pay type, including unknown ones, whenever the model is
                // non-null.
                activity.items = activity.settlement.getPaper_list();
                activity.settlementAdapter.setItems(activity.items);
            }
        }
    }

    @Override
    public void onError() {
        activity.closeDialog();
    }
}
