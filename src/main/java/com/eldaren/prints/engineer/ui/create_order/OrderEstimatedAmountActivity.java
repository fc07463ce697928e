/*
 * Lets the engineer submit an estimated prepayment for an order under one of three types: line,
 * face or contact. The radio group sets amountType and shows or hides the amount field; contact
 * needs no amount. The Next button checks the amount and opens a confirmation dialog, whose
 * listener calls submitEstimate to send the amount in hundredths under the tag
 * "order_Estimated_Amount". onSuccess finishes with RESULT_OK when that tag succeeds.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyRadioGroup;
import com.eldaren.prints.engineer.ui.view.OnRadioCheckedListener;
import com.eldaren.prints.engineer.util.DecimalUtils;
import com.eldaren.prints.engineer.util.ScreenUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class OrderEstimatedAmountActivity extends BaseActivity implements View.OnClickListener, ApiCallback, OnRadioCheckedListener {
    EditText amountEdit;

    private int orderId;
    private ConfirmDialog confirmDialog;
    // 0 = line, 1 = face, 2 = contact (no amount needed)
    private int amountType = 0;
    private LinearLayout amountLayout;
    private MyRadioGroup amountTypeGroup;

    /**
     * Declared but not read by any shown method; amounts are reformatted through a string resource
     * instead.
     */
    DecimalFormat amountFormat = new DecimalFormat("0.00");

    /**
     * The contact type always sends 0. Other types convert the typed amount to hundredths, for
     * example 12.5 becomes 1250.0, and a result of 0 shows a toast instead of sending.
     */
    final void submitEstimate(View v) {
        confirmDialog.dismiss();
        showDialog(getString(R.string.text_dialog_waiting), false);
        if (amountType == 2) {
            ServerRequests.submitPrepayment(this, orderId, amountType, 0d, this, "order_Estimated_Amount");
        } else {
            Double amountString;
            amountString = DecimalUtils.multiply2(Double.parseDouble(amountEdit.getText().toString()), 100.0);
            if (amountString == 0) {
                ToastUtils.showToastRes(R.string.text_order4);
            } else {
                ServerRequests.submitPrepayment(this, orderId, amountType, amountString, this, "order_Estimated_Amount");
            }
        }
    }

    /**
     * When the amount field loses focus and holds text, it is rewritten through the money format
     * string, unless contact is selected.
     */
    void onAmountFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus && !TextUtils.isEmpty(amountEdit.getText().toString()) && amountType >= 0 && amountType != 2) {
            amountEdit.setText(getString(R.string.text_mall_money1, Double.parseDouble(amountEdit.getText().toString())));
        }
    }

    /**
     * Creates the dialog once and reuses it; the listener is set again before each show.
     */
    private void showCommitConfirm() {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.create(this);
        }
        confirmDialog.setMessage(R.string.text_order_amount_commit).setConfirmListener(v -> submitEstimate(v));
        confirmDialog.show();
    }

    /**
     * An id of 0 only shows a toast; the screen is still built.
     */
    protected void initViews() {
        if (getIntent() != null) {
            orderId = getIntent().getIntExtra("key_id", 0);
        }
        if (orderId == 0) {
            showExtraError();
        }
        setContentView(R.layout.activity_estimatimated_amount);
        amountTypeGroup = (MyRadioGroup) findViewById(R.id.add_image_gv);
        amountLayout = (LinearLayout) findViewById(R.id.lay_estimated_amount);

        amountTypeGroup.setOnCheckedChangeListener(this);
        amountEdit = (EditText) findViewById(R.id.user_personmess_name_btn);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.next_step_layout).setOnClickListener(this);
        setPrintsTitle(R.string.text_estimated_amount_title);
        setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, this);
        setBackButtonText(R.string.text_cancel, R.color.prints_theme_new);
    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.amount_line_btn:
                amountTypeGroup.check(R.id.amount_20_btn);
                amountType = 0;
                amountLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.amount_face_btn:
                amountTypeGroup.check(R.id.amount_100_btn);
                amountType = 1;
                amountLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.amount_contact_btn:
                amountTypeGroup.check(R.id.amount_500_btn);
                amountType = 2;
                amountLayout.setVisibility(View.GONE);
                if (ScreenUtils.isKeyboardShowing(this)) {
                    ScreenUtils.hideKeyboard(amountEdit);
                }
                break;
            default:
                amountTypeGroup.clearCheck();
                break;
        }
    }

    protected void initListeners() {
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));
        amountEdit.setOnFocusChangeListener((v, hasFocus) -> onAmountFocusChanged(v, hasFocus));
    }

    /**
     * Fails only for a negative amountType; the field starts at 0, so line is selected by default.
     */
    public boolean checkAmountSelected() {
        boolean result;
        if (amountType < 0) {
            ToastUtils.showToastRes(R.string.text_order3);
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    protected void showExtraError() {
        ToastUtils.showToastRes(R.string.text_extra_error);
    }

    @Override
    public void onClick(View v) {
        Double amountString;
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            // Rejects an empty amount with one message and a zero amount with another. For
            // example, "0" gives 0 * 100 = 0 and shows text_order7. Contact skips both checks.
            case R.id.next_step_layout:
                if (checkAmountSelected()) {
                    if (amountType != 2) {
                        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                            ToastUtils.showToastRes(R.string.text_order4);
                            break;
                        }
                        amountString = Double.parseDouble(amountEdit.getText().toString()) * 100;
                        if (TextUtils.isEmpty(amountEdit.getText().toString()) ||
                                amountString == 0) {
                            ToastUtils.showToastRes(R.string.text_order7);
                            break;
                        }
                    }
                    showCommitConfirm();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initListeners();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject result, int responseCode, String responseMsg, String requestTag) {
        closeDialog();
        if (responseCode == 0) {
            if ("order_Estimated_Amount".equals(requestTag)) {
                ToastUtils.showToastRes(R.string.text_submit_paper_submit_success);
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showToast(responseMsg);
            }
        } else if (responseCode == -1) {
            ToastUtils.showToastRes(R.string.text_baojia);
        } else if (responseCode == -2) {
            ToastUtils.showToastRes(R.string.text_quxiao);
        }
    }
}
