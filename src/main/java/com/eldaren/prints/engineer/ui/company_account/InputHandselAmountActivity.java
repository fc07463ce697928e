/*
 * Collects an amount, coupon type, validity period and description to submit for the company
 * passed in the "extra_company_model" intent extra, and closes at once when that extra is missing.
 * onCreate then loads the company's top manager and the list of validity options. While the user
 * edits, the amount field is reformatted on focus changes, the radio group keeps coupon in step
 * with the checked type, and the validity button opens a picker over validityList. The handsel
 * button checks the inputs and shows a confirm dialog, and onHandselClicked sends the request
 * tagged "handsel_customer". Every reply reaches onSuccess or onError and is routed by its tag; a
 * successful submission sets RESULT_OK and finishes.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.account.HandselValidityAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.CompanyModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.company_account.CouponModel;
import com.eldaren.prints.engineer.models.company_account.HandselValidityModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.dialogs.DialogFactory;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InputHandselAmountActivity extends BaseActivity implements View
        .OnClickListener, RadioGroup.OnCheckedChangeListener, ApiCallback {

    private TextView userCompanyName;
    private TextView userLevelName;
    private TextView topManagerName;
    private TextView topManagerId;
    private ImageView topManagerIcon;
    private LinearLayout topManagerLayout;
    private Button validityButton;
    private EditText handselDescEdit;
    EditText amountEdit;
    ImageView clearAmountIcon;

    private CompanyModel company;
    private UserModel topManager;
    /**
     * Each dialog is created on first use and then reused: callDialog confirms dialling the top
     * manager, and handselDialog confirms a submission.
     */
    private ConfirmDialog callDialog, handselDialog;

    /**
     * Replaced wholesale when a validity reply arrives; the adapter only receives the new list
     * when chooseValidity opens the picker.
     */
    private List<HandselValidityModel> validityList;
    private HandselValidityAdapter validityAdapter;
    /**
     * Null until a picker row is chosen, and the handsel button refuses to submit while it is
     * null.
     */
    private HandselValidityModel selectedValidity;
    /**
     * Starts as the service coupon (type 0) in initViews, matching the radio button checked there.
     */
    private CouponModel coupon;
    private DialogPlus pickerDialog;
    /**
     * Set when the picker was asked for before any validity options had arrived, so the reply
     * re-enters chooseValidity; chooseValidity clears it if the list is still empty.
     */
    private boolean validityRequested;
    private InputMethodManager inputMethodManager;

    private void initViews() {
        setPrintsTitle(R.string.text_input_handsel_page_title);
        findViewById(R.id.back_layout).setOnClickListener(this);
        TextView companyName = (TextView) findViewById(R.id.selected_company_name_et);
        String cn = company.getName();
        companyName.setText(cn == null ? "" : cn);
        amountEdit = (EditText) findViewById(R.id.input_amount_et);
        validityButton = (Button) findViewById(R.id.choose_validity_btn);
        validityButton.setOnClickListener(this);
        clearAmountIcon = (ImageView) findViewById(R.id.clear_amount_iv);
        clearAmountIcon.setOnClickListener(this);
        handselDescEdit = (EditText) findViewById(R.id.handsel_desc_et);
        topManagerIcon = (ImageView) findViewById(R.id.top_manager_icon_iv);
        topManagerLayout = (LinearLayout) findViewById(R.id.top_manager_layout);
        topManagerName = (TextView) findViewById(R.id.top_manager_name_tv);
        topManagerId = (TextView) findViewById(R.id.top_manager_id_tv);
        userCompanyName = (TextView) findViewById(R.id.user_company_name_tv);
        userLevelName = (TextView) findViewById(R.id.user_level_name_tv);
        findViewById(R.id.top_manager_call_icon_iv).setOnClickListener(this);
        findViewById(R.id.handsel_btn).setOnClickListener(this);
        amountEdit.addTextChangedListener(new HandselAmountTextWatcher(this));
        amountEdit.setOnFocusChangeListener(HandselAmountFocusListener.create(this));
        validityList = new ArrayList<>();
        validityAdapter = new HandselValidityAdapter(this, validityList);
        RadioGroup couponTypeRg = (RadioGroup) findViewById(R.id.coupon_type_rg);
        RadioButton serviceCoupon = (RadioButton) findViewById(R.id.coupon_service_rb);
        // The default check and the CouponModel below must agree, because the checked-change
        // listener is attached only afterwards and does not fire for this first check.
        serviceCoupon.setChecked(true);
        this.coupon = new CouponModel(0, getString(R.string.text_input_handsel_coupon_type_server));
        couponTypeRg.setOnCheckedChangeListener(this);
    }

    /**
     * Dismisses the confirm dialog, shows the waiting dialog and sends the grant with the values
     * passed in; the reply comes back tagged "handsel_customer".
     */
    void onHandselClicked(int companyId, int couponType, int validityLen,
                          float amount, String desc, View v) {
        // The dismiss is wrapped so that an exception there cannot stop the submission.
        try {
            handselDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.submitServiceEvaluation(this, companyId, couponType, validityLen, amount,
                desc, this, "handsel_customer");
    }

    private void showHandselConfirm(int companyId, final String companyName, final int couponType,
                                    final int validityLen, final float amount, final String desc) {
        // The dialog object is reused, but a new content view is inflated on every call, so the
        // company name and amount shown are always the current ones.
        if (handselDialog == null) {
            handselDialog = ConfirmDialog.create(this);
        }
        View view = View.inflate(this, R.layout.dialog_handsel_confirm, null);
        TextView companyNameText = (TextView) view.findViewById(R.id.handsel_company_name_tv);
        TextView cash = (TextView) view.findViewById(R.id.handsel_cash_tv);
        companyNameText.setText(companyName == null ? "" : companyName);
        cash.setText(StringFormatter.formatCash(this, amount));
        handselDialog.setCustomView(view, this);
        handselDialog.setTitle(R.string.text_handsel_confirm_dialog_title)
                .showButtons()
                .setConfirmListener(HandselAmountOptionClickListener
                .create(this, companyId, couponType, validityLen, amount, desc));
        handselDialog.show();
    }

    String amountText;

    /**
     * amountText follows the field on every edit (HandselAmountTextWatcher), with "," and "¥"
     * removed, and the handsel button submits it. Losing focus shows the amount formatted as cash;
     * gaining focus puts the plain amount back for editing.
     */
    void formatAmount(View view, boolean hasFocus) {
        // Example: typing "1,200" and leaving the field stores "1200" in amountText, parses it to
        // 1200.0 and replaces the field text with formatCash's output for that value.
        if (!hasFocus) {
            amountText = amountEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(amountText)) {
                amountText = StringFormatter.replacePattern(StringFormatter.replacePattern(amountText, ",", ""), "¥", "");
                try {
                    double cash = Double.parseDouble(amountText);
                    String cashF = StringFormatter.formatCash(this, cash);
                    amountEdit.setText(cashF);
                } catch (NumberFormatException e) {
                    // not a complete number; the field is left as typed
                }
            }
        } else {
            // On regaining focus the stored amountText is put back, not the formatted field text,
            // so the user edits the plain number.
            if (!TextUtils.isEmpty(amountText)) {
                amountText = StringFormatter.replacePattern(StringFormatter.replacePattern(amountText, ",", ""), "¥", "");
                amountEdit.setText(amountText);
            }
        }
    }

    /**
     * position indexes validityList directly; the two line up because chooseValidity hands this
     * same list to the adapter just before showing the picker.
     */
    final void onValidityPicked(DialogPlus dialog, Object o, View view, int position) {
        try {
            pickerDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectedValidity = validityList.get(position);
        String timeDesc = selectedValidity.getTime_desc();
        validityButton.setText(timeDesc == null ? "" : timeDesc);
    }

    /**
     * The call confirm dialog is dismissed before dialling so it does not stay open.
     */
    void callManager(String phone, View v) {
        try {
            callDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PhoneUtils.callPhone(this, phone);
    }

    private void showCallConfirm(String name, String phone) {
        if (callDialog == null) {
            callDialog = ConfirmDialog.create(this);
        }
        String message = getString(R.string.text_report_call_confirm, name);
        callDialog.setMessage(message)
                .setConfirmListener(HandselAmountClickListener.create(this, phone));
        callDialog.show();
    }

    /**
     * Both requests share one waiting dialog; the validity reply from here is only stored, because
     * validityRequested is still false.
     */
    private void loadData() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.requestCompanyById(this, company.getId(), this, "get_company_top_manager");
        ServerRequests.requestCompanyInfo(this, this, "get_validity_list");
    }

    private void showTopManager() {
        // The manager section is only filled in and made visible after a user_info reply has been
        // parsed.
        if (topManager != null) {
            topManagerLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadAvatar(topManager.getAv(), topManagerIcon,
                    R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
            String name = topManager.getName();
            topManagerName.setText(name == null ? "" : name);
            int uid = topManager.getUid();
            topManagerId.setText(getString(R.string.text_user_id, uid));
            String cn = topManager.getCompanyName();
            userCompanyName.setText(cn == null ? "" : cn);
            String level = topManager.getLevelname();
            userLevelName.setText(level == null ? "" : level);
        }
    }

    private void chooseValidity() {
        // With an empty list, the first press requests the options and sets validityRequested, and
        // the reply calls back into this method. If the list is still empty on that second pass, a
        // toast is shown and the flag cleared, so the next press requests again instead of
        // looping.
        if (validityList == null || validityList.size() == 0) {
            if (validityRequested) {
                ToastUtils.showToastRes(R.string.app_name);
                validityRequested = false;
            } else {
                validityRequested = true;
                ServerRequests.requestCompanyInfo(this, this, "get_validity_list");
            }
        } else {
            // The adapter is given the current list here because onSuccess replaces validityList
            // instead of filling the list the adapter was built with.
            validityAdapter.setHandselList(validityList);
            pickerDialog = DialogFactory.buildAdapterDialog(this,
                    R.string.text_input_handsel_select_validity_hint,
                    validityAdapter, HandselAmountCallback.create(this), true);
            pickerDialog.show();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // -1 marks an id that matches none of the three buttons; coupon is then left as it was.
        int type = -1;
        int strRes = -1;
        switch (checkedId) {
            case R.id.coupon_service_rb:
                type = 0;
                strRes = R.string.text_input_handsel_coupon_type_server;
                break;
            case R.id.coupon_mall_rb:
                type = 1;
                strRes = R.string.text_input_handsel_coupon_type_mall;
                break;
            case R.id.coupon_general_rb:
                type = 2;
                strRes = R.string.text_input_handsel_coupon_type_general;
                break;
        }
        if (type != -1) {
            // coupon is set in initViews, so here it is normally updated in place; a new one is
            // built only if it is null.
            if (coupon == null) {
                coupon = new CouponModel(type, getString(strRes));
            } else {
                coupon.setType(type);
                coupon.setName(getString(strRes));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_manager_call_icon_iv:
                if (topManager != null) {
                    showCallConfirm(topManager.getName(), topManager.getPhone());
                }
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.clear_amount_iv:
                amountEdit.setText("");
                break;
            case R.id.choose_validity_btn:
                // The keyboard is hidden before the picker opens so it does not cover the dialog.
                inputMethodManager.hideSoftInputFromWindow(
                        handselDescEdit.getWindowToken(), 0);
                chooseValidity();
                break;
            case R.id.handsel_btn:
                // The checks run in order and stop at the first failure: empty field, missing
                // coupon type, missing validity, then an amount that does not parse.
                String ht = amountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(ht)) {
                    ToastUtils.showToastRes(R.string.text_input_handsel_amount);
                    break;
                }
                if (coupon == null) {
                    ToastUtils.showToastRes(R.string.text_input_handsel_select_coupon_type_hint);
                    break;
                }
                if (selectedValidity == null) {
                    ToastUtils.showToastRes(R.string.text_input_handsel_select_validity_hint);
                    break;
                }
                float amount;
                try {
                    // Parses amountText, the value stored when the field last lost focus, rather
                    // than ht; a parse failure reuses the empty-amount message.
                    amount = Float.valueOf(amountText);
                } catch (NumberFormatException e) {
                    ToastUtils.showToastRes(R.string.text_input_handsel_amount);
                    break;
                }
                String desc = handselDescEdit.getText().toString();
                showHandselConfirm(company.getId(), company.getName(), coupon.getType(),
                        selectedValidity.getTime_len(),
                        amount, desc);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitty_input_handsel_amount);
        Intent intent = getIntent();
        // Without a CompanyModel extra there is no company to load or submit for, so the screen
        // shows an error and closes before any view is set up.
        if (intent != null && intent.getSerializableExtra("extra_company_model") != null) {
            company = (CompanyModel) intent.getSerializableExtra("extra_company_model");
        }
        if (company == null) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        } else {
            // Fetched before initViews so the validity button can hide the keyboard.
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            initViews();
            loadData();
        }
    }


    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first closes an open validity picker and consumes the key; only a back
        // press with no picker open reaches the default handling.
        if (pickerDialog != null && pickerDialog.isShowing() && keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                pickerDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(JSONObject json, int errno, String errMsg, String tag) {
        closeDialog();
        if (errno == 0) {
            if ("get_company_top_manager".equals(tag)) {
                // A reply without user_info leaves topManager null, so the call icon does nothing.
                if (json.has("user_info")) {
                    try {
                        String topManagerInfo = json.getString("user_info");
                        topManager = new Gson().fromJson(topManagerInfo, UserModel.class);
                        showTopManager();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("get_validity_list".equals(tag)) {
                if (json.has("list")) {
                    try {
                        // If reading "list" throws, validityList keeps its previous contents.
                        validityList = new Gson()
                                .fromJson(json.getString("list"),
                                        new HandselValidityListType(this).getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The picker opens only when the user was waiting for this list; the first
                    // load from loadData just stores it.
                    if (validityRequested) {
                        chooseValidity();
                    }
                }
            } else if ("handsel_customer".equals(tag)) {
                ToastUtils.showToastRes(R.string.text_handsel_success);
                // RESULT_OK tells the calling screen that the grant was accepted.
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else {
            // Error codes map to messages by request tag: for example -4 on "handsel_customer"
            // shows the insufficient-balance message, while a failed validity list falls through
            // to the generic server error.
            int strRes = R.string.text_extra_error;
            if ("get_company_top_manager".equals(tag)) {
                switch (errno) {
                    case -1:
                        strRes = R.string.text_extra_error;

                        break;
                    case -2:
                        strRes = R.string.text_error_customer_company_not_exists_or_no_person;

                        break;
                    default:
                        strRes = R.string.text_server_error;

                        break;
                }
            } else if ("handsel_customer".equals(tag)) {
                switch (errno) {
                    case -1:
                        strRes = R.string.text_extra_error;
                        break;
                    case -2:
                        strRes = R.string.text_error_no_qual;
                        break;
                    case -3:
                        strRes = R.string.text_error_company_not_exists;
                        break;
                    case -4:
                        strRes = R.string.text_error_insufficient_balance;
                        break;
                    case -5:
                        strRes = R.string.text_error_customer_company_not_exists;
                        break;
                    default:
                        strRes = R.string.text_server_error;
                        break;
                }
            } else {
                strRes = R.string.text_server_error;
            }
            ToastUtils.showToastRes(strRes);
        }
    }
}
