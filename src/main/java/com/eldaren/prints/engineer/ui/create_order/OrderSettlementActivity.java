/*
 * Settles payment for one order: it reads the order id, loads the settlement detail, and lets the
 * user confirm an amount that is sent as the real payment. initViews wires the title bar, the
 * amount field and the list, and loadData starts the detail request. showPayDialog refuses to run
 * while settlement is null, so the detail must arrive before paying. Amounts travel as whole
 * hundredths in a long, from the input field through the confirm dialog to the payment request.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter3.OrderSettlementAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.create_order.OrderSettlementModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.List;

public class OrderSettlementActivity extends BaseActivity {

    TextView payText;

    TextView moneyTitle;
    View moneyGroup;
    EditText moneyEdit; // 支付金额

    TextView moneyText;

    OrderSettlementAdapter settlementAdapter;
    List items;
    /**
     * Settlement detail for this order; while it is null, the pay button only shows the
     * invalid-order toast.
     */
    OrderSettlementModel settlement;

    private int orderId;

    private ListView listView;

    DecimalFormat moneyFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadData();
    }

    protected void initViews() {
        if (getIntent() != null) {
            orderId = getIntent().getIntExtra("key_id", 0);
            // A missing or zero "key_id" only shows a toast; the screen is still built and
            // loadData still sends a request with id 0.
            if (orderId == 0) {
                showInvalidOrderError();
            }
        } else {
            showInvalidOrderError();
        }
        setContentView(R.layout.activity_order_settlement);
        setBackButtonText(R.string.text_pay_title_left, R.color.prints_theme_new);
        applyTitle(R.string.text_pay_title);
        setNextButton_Button(R.string.text_pay_title_right, R.color.prints_theme_new, OrderSettlementClickListener.create(this));

        payText = (TextView) findViewCompat(R.id.pay_tv);
        moneyGroup = findViewCompat(R.id.money_vg);
        moneyText = (TextView) findViewCompat(R.id.money_tv);
        moneyTitle = (TextView) findViewCompat(R.id.money_title);
        moneyEdit = (EditText) findViewCompat(R.id.money_et);
        moneyEdit.addTextChangedListener(new PriceInputWatcher(this));
        listView = (ListView) findViewCompat(R.id.lv);
        settlementAdapter = new OrderSettlementAdapter(items, this);
        listView.setAdapter(settlementAdapter);
    }

    protected View findViewCompat(int id) {
        return findViewById(id);
    }

    protected void loadData() {
        loadSettlement();
    }

    protected void showLoading(boolean fg) {
        showDialog(R.string.text_dialog_waiting, fg);
    }

    protected void showInvalidOrderError() {
        ToastUtils.showToastRes(R.string.text_extra_error);
    }

    protected void applyTitle(int titleRid) {
        setPrintsTitle(titleRid);
        findViewById(R.id.back_layout).setOnClickListener(OrderSettlementSecondClickListener.create(this));
    }

    void onBackClick(View view) {
        finish();
    }


    private void loadSettlement() {
        showLoading(true);
        ServerRequests.requestServiceBusinessDetail(this, orderId, new OrderSettlementDetailCallback(this), "");
    }

    void onPayButtonClick(View v) {
        showPayDialog();
    }

    /**
     * The payment request is started, with the loading dialog shown, before this confirm dialog is
     * dismissed.
     */
    final void onPayConfirm(long money, ConfirmDialog dialog, View view) {
        submitPayment(money);
        dialog.dismiss();
    }

    private void submitPayment(long money) {
        showLoading(true);
        ServerRequests.submitRealPayment(this, orderId, money, new OrderSettlementPayCallback(this), "");
    }

    private void showPayDialog() {
        if (settlement == null) {
            showInvalidOrderError();
            return;
        }
        View payDg = View.inflate(this, R.layout.view_order_settlement_dialog, null);
        TextView money1Tv = (TextView) payDg.findViewById(R.id.money1);
        TextView money2Tv = (TextView) payDg.findViewById(R.id.money2);
        View group2Vg = payDg.findViewById(R.id.money_vg);
        int payType = settlement.getPay_type();
        long money = 0;
        // Pay type 2 needs no amount and keeps money at 0; every other type requires a non-empty
        // field.
        if (payType != 2) {
            String val = moneyEdit.getText().toString().trim();
            if (TextUtils.isEmpty(val)) {
                ToastUtils.showToast(getString(R.string.text_pay_error_null));
                return;
            }
            // Converts the typed amount to hundredths, rounded to the nearest: "12.50" gives 1250.
            // A non-numeric value throws NumberFormatException here.
            money = Math.round(100.0 * Double.parseDouble(moneyEdit.getText().toString()));
        }
        if (payType == 2) {
            money1Tv.setText(R.string.text_pay_type3);
            group2Vg.setVisibility(View.GONE);
        } else if (payType == 0) {
            money1Tv.setText(R.string.text_pay_type1);
            money2Tv.setText(formatMoney(money));
        } else if (payType == 1) {
            money1Tv.setText(R.string.text_pay_type2);
            money2Tv.setText(formatMoney(money));
        }

        ConfirmDialog dialog = ConfirmDialog.create(OrderSettlementActivity.this);
        dialog.setCustomView(payDg, OrderSettlementActivity.this);
        // The confirm listener carries money and this dialog, so the amount submitted is the one
        // shown, even if the field changes afterward.
        dialog.setTitle(R.string.text_pay_title).setConfirmListener(OrderSettlementItemClickListener.create(this, money, dialog));
        dialog.show();
    }

    public String formatMoney(long money) {
        // Hundredths are divided by 100.0 before formatting: 1250 becomes 12.5, which
        // StringFormatter formats and the string resource wraps.
        return getString(R.string.text_cc_cash_format, StringFormatter.formatMoney(money / 100.0));
    }
}
