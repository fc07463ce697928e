/*
 * Home screen of the company account: it shows the current cash balance and links to the cash-flow
 * list, the handsel flow and the paper-credit list. onCreate builds the views and then requests
 * the balance, and onSuccess fills it in. The balance is requested again when the handsel screen,
 * started with request code 1, returns RESULT_OK.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.paper_credit.PaperCreditListActivity;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

/**
 * 公司账户：现金余额、赠送及纸票赠送入口
 */
public class CompanyAccountActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    private TextView balanceTv;

    private void initViews() {
        setPrintsTitle(R.string.text_e_me_company_account);
        findViewById(R.id.back_layout).setOnClickListener(this);
        hideNextButton();
        findViewById(R.id.item_balance_layout).setOnClickListener(this);
        findViewById(R.id.item_handsel_layout).setOnClickListener(this);
        findViewById(R.id.credit_paper_handsel_layout).setOnClickListener(this);
        balanceTv = (TextView) findViewById(R.id.item_balance_tv);
        // The present section is shown only when a current user is stored locally and that user
        // hasPresentQual; otherwise it is hidden.
        LinearLayout presentLayout = (LinearLayout) findViewById(R.id.present_layout);

        UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (null != user && user.hasPresentQual()) {
            presentLayout.setVisibility(View.VISIBLE);
        } else {
            presentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both reply callbacks close the wait dialog opened here.
     */
    private void requestBalance() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.requestCompanyHome(this, this, "get_company_account_cash");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the one onClick uses for SelectCompanyToHandselActivity; other
                // codes and non-OK results leave the balance as it is.
                case 1:
                    requestBalance();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.item_balance_layout:
                startActivity(new Intent(this, CashFlowListActivity.class));
                break;
            case R.id.item_handsel_layout:
                startActivityForResult(new Intent(this, SelectCompanyToHandselActivity.class), 1);
                break;
            case R.id.credit_paper_handsel_layout:
                startActivity(new Intent(this, PaperCreditListActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_account);
        initViews();
        requestBalance();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject json, int status, String desc, String tag) {
        closeDialog();
        if (status == 0) {
            if ("get_company_account_cash".equals(tag)) {
                try {
                    // A reply without "balance" shows the failure text in place of the amount
                    // rather than keeping the old value.
                    if (json.has("balance")) {
                        double balance = json.getDouble("balance");
                        // formatCash takes this activity as its context.
                        String balanceString = StringFormatter.formatCash(this, balance);
                        balanceTv.setText(balanceString);
                    } else {
                        balanceTv.setText(R.string.text_cc_get_cash_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // A failing status leaves the previous balance text in place and only shows a toast.
            if ("get_company_account_cash".equals(tag)) {
                ToastUtils.showToastRes(R.string.text_cc_get_cash_failed);
            }
        }

    }
}
