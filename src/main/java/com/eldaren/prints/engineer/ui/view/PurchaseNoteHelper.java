package com.eldaren.prints.engineer.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.update.Navigator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Purchase-note (shopping cart) entry of a mall screen: R.id.purchase_note_layout opens the
 * purchase note, and R.id.purchase_note_num_tv shows how many goods it holds, hidden at 0.
 * refresh asks the server for the purchase note again.
 */
public class PurchaseNoteHelper implements View.OnClickListener, ApiCallback {

    private static final String REQUEST_GET_CART = "request_get_shopping_cart";

    private final Activity activity;
    private final TextView numView;

    public PurchaseNoteHelper(Activity activity) {
        this.activity = activity;
        activity.findViewById(R.id.purchase_note_layout).setOnClickListener(this);
        numView = (TextView) activity.findViewById(R.id.purchase_note_num_tv);
        numView.setVisibility(View.GONE);
    }

    public void refresh() {
        ServerRequests.requestRecommendConfig(activity, this, REQUEST_GET_CART);
    }

    @Override
    public void onClick(View v) {
        Navigator.startPurchaseNote(activity, 0, 0, 0, 0, 0, "", false, 0);
    }

    /**
     * The count is the number of entries in part_list; a reply without it counts as 0.
     */
    @Override
    public void onSuccess(JSONObject response, int resultCode, String errStr, String tag) {
        if (resultCode != 0 || !REQUEST_GET_CART.equals(tag)) {
            return;
        }
        JSONArray parts = response.optJSONArray("part_list");
        int count = parts == null ? 0 : parts.length();
        if (count > 0) {
            numView.setText(String.valueOf(count));
            numView.setVisibility(View.VISIBLE);
        } else {
            numView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
    }
}
