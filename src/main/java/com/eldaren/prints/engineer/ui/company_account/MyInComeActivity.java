/*
 * Shows a balance fetched from the server and opens InComeFlowListActivity when that row is
 * tapped. onCreate sets up the views and then calls loadBalance, and the reply reaches onSuccess
 * under balanceAction. A my_balance value is shown formatted as cash, a missing value puts the
 * failure text in its place, and an error code shows that text as a toast.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

public class MyInComeActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    /**
     * Tag sent with the balance request; replies with any other tag are ignored.
     */
    private final String balanceAction = "get_my_in_come";
    private TextView balanceText;

    private void initViews() {
        setPrintsTitle(R.string.text_e_me_my_benefit);
        findViewById(R.id.back_layout).setOnClickListener(this);
        hideNextButton();
        findViewById(R.id.item_balance_layout).setOnClickListener(this);
        balanceText = (TextView) findViewById(R.id.item_balance_tv);
    }

    private void loadBalance() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.requestLatestNews(this, this, balanceAction);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_balance_layout:
                startActivity(new Intent(this, InComeFlowListActivity.class));
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        // Views must exist before the request goes out, since onSuccess writes into balanceText.
        initViews();
        loadBalance();
    }

    @Override
    public void onError() {
        // A network failure only closes the waiting dialog and leaves the balance text as it was.
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject json, int errno, String errMsg, String tag) {
        closeDialog();
        if (errno == 0) {
            if (balanceAction.equals(tag)) {
                try {
                    if (json.has("my_balance")) {
                        // Example: "my_balance": 12.5 is read as 12.5 and shown through
                        // formatCash; a value that is not a number throws, is only logged, and
                        // leaves the text unchanged.
                        double money = json.getDouble("my_balance");
                        balanceText.setText(StringFormatter.formatCash(this, money));
                    } else {
                        balanceText.setText(R.string.text_my_benefit_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (balanceAction.equals(tag)) {
                // Only a failure of the balance request is reported to the user.
                ToastUtils.showToastRes(R.string.text_my_benefit_failed);
            }
        }
    }

}
