/*
 * onCreate reads the resource id and the contract flag, then hides the amount field for contract
 * customers. The submit button runs submitOrder, which checks the amount, shows a waiting dialog
 * and sends the cash record. Any reply with code 0 closes the screen with RESULT_OK; any other
 * code shows the server's message.
 */
package com.eldaren.prints.engineer.ui.booking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

/**
 * Second step of a booking (extras extra_res_id, extra_is_contract): records the service's cost
 * and a remark for the resource. A contract customer (extra_is_contract 1) pays under the
 * contract, so no amount is asked. Closes with RESULT_OK once the server accepts it.
 */
public class BuildBookingOrderActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    private int resId;
    private int isContract;
    private EditText amountEt;
    private EditText remarkEt;

    /**
     * Contract customers send cash 0. Otherwise the amount must parse as a double; for example,
     * "12.5" sends 12.5, and "1e3" sends 1000.0.
     */
    private void submitOrder() {
        double cash = 0;
        if (isContract != 1) {
            String amount = amountEt.getText().toString().trim();
            // An empty or unparseable amount shows the same hint and sends nothing.
            if (TextUtils.isEmpty(amount)) {
                ToastUtils.showToastRes(R.string.text_build_booking_amount_tips);
                return;
            }
            try {
                cash = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                ToastUtils.showToastRes(R.string.text_build_booking_amount_tips);
                return;
            }
        }
        showDialog(R.string.text_dialog_waiting, false);
        // The remark is trimmed and may be empty; isContract goes to the server as read from the
        // extras.
        ServerRequests.submitCashRecord(this, resId, isContract, cash, remarkEt.getText().toString().trim(), this, "request_build_order");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.submit_btn:
                submitOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_booking_order);

        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing resource id.
            resId = intent.getIntExtra("extra_res_id", -1);
            isContract = intent.getIntExtra("extra_is_contract", 0);
        }
        if (resId == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }

        setPrintsTitle(R.string.text_build_booking_order_title);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        amountEt = (EditText) findViewById(R.id.amount_et);
        remarkEt = (EditText) findViewById(R.id.remark_et);
        // Matches submitOrder, which skips the amount check only for the value 1.
        if (isContract == 1) {
            findViewById(R.id.amount_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    /**
     * Only one request is sent from here, so the tag is not checked.
     */
    @Override
    public void onSuccess(JSONObject json, int code, String message, String tag) {
        closeDialog();
        if (code == 0) {
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showToast(message);
        }
    }
}
