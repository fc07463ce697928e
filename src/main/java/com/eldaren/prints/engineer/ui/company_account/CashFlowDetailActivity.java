/*
 * Shows one cash-flow record of the company account. onCreate reads the record's seq from the
 * "extra_cash_seq" extra and closes with a toast when it is missing; otherwise requestDetail sends
 * a request tagged "get_cash_flow_detail". onSuccess parses the reply into detail with Gson, then
 * bindData copies it into the views. initViews has to run before any binding, because bindData and
 * showPayVouchers write to the view fields it looks up. Voucher images appear in a grid, and a tap
 * opens them in a full-screen viewer at the tapped position.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.ImageGridAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.company_account.CashFlowModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class CashFlowDetailActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    private TextView typeTv;
    private TextView cashTv;
    private TextView timeTv;
    private TextView tidTv;
    private TextView balanceTv;
    private TextView userNameTv;
    private TextView payWayNameTv;
    private TextView customNameTv;
    private TextView remarkTv;
    private TextView validityTv;//有效期
    private LinearLayout payVoucherLayout;
    private LinearLayout remarkInfoLayout;
    private LinearLayout validityLayout;
    private MyGridView payVoucherGv;

    /**
     * Null until a successful detail reply is parsed; bindData does nothing while it is null.
     */
    private CashFlowModel detail;
    /**
     * Record id from the launching intent; -1 means no id was passed, which onCreate treats as an
     * error.
     */
    private int seq = -1;

    /**
     * The modal wait dialog opened here is closed in both onSuccess and onError, which this
     * activity receives because it passes itself as the callback.
     */
    private void requestDetail() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.requestSeqUpdate(this, seq, this, "get_cash_flow_detail");
    }

    /**
     * Receives the already filtered voucher URLs from bindData; an empty array hides the whole
     * voucher section instead of showing an empty grid.
     */
    private void showPayVouchers(String[] pics) {
        if (null == pics || pics.length == 0) {
            payVoucherLayout.setVisibility(View.GONE);
            return;
        }
        payVoucherLayout.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<String>();
        Collections.addAll(list, pics);
        ImageGridAdapter adapter = new ImageGridAdapter(this, pics);
        payVoucherGv.setAdapter(adapter);
        // The listener captures the same array the adapter shows, so a grid position indexes the
        // matching URL.
        payVoucherGv.setOnItemClickListener((parent, view, position, id) -> onVoucherClick(pics, parent, view, position, id));
    }

    /**
     * Opens the image viewer over all voucher URLs, starting at the tapped position; for example,
     * tapping the second thumbnail passes position 1.
     */
    final void onVoucherClick(String[] imgUrls, AdapterView<?> parent, View view, int position, long id) {
        String title = getString(R.string.text_cash_flow_voucher_title);
        Navigator.startViewImageArray(this, title, imgUrls, position, true);
    }

    private void initViews() {
        setPrintsTitle(R.string.text_cc_cash_flow);
        findViewById(R.id.back_layout).setOnClickListener(this);
        hideNextButton();
        typeTv = (TextView) findViewById(R.id.cash_flow_type_tv);
        cashTv = (TextView) findViewById(R.id.cash_flow_cash_tv);
        timeTv = (TextView) findViewById(R.id.cash_flow_time_tv);
        tidTv = (TextView) findViewById(R.id.cash_flow_tid_tv);
        balanceTv = (TextView) findViewById(R.id.cash_flow_balance_tv);
        userNameTv = (TextView) findViewById(R.id.cash_flow_user_name_tv);
        payWayNameTv = (TextView) findViewById(R.id.cash_flow_pay_way_name_tv);
        customNameTv = (TextView) findViewById(R.id.custom_name_tv);
        remarkTv = (TextView) findViewById(R.id.remark_tv);
        payVoucherLayout = (LinearLayout) findViewById(R.id.pay_voucher_layout);
        remarkInfoLayout = (LinearLayout) findViewById(R.id.remark_info_layout);
        validityTv = (TextView) findViewById(R.id.validity_tv);
        validityLayout = (LinearLayout) findViewById(R.id.validity_layout);
        payVoucherGv = (MyGridView) findViewById(R.id.pay_voucher_gv);
    }

    /**
     * Copies each detail field into its view and shows null strings as empty text.
     */
    private void bindData() {
        if (detail != null) {
            String type = detail.getTypedesc();
            typeTv.setText((null == type) ? "" : type);

            String cashText = StringFormatter.formatMoney(detail.getCash());
            // Type 0 puts a plus and type 1 a minus in front of the formatted amount, before it is
            // wrapped in the currency format string; any other type is shown unsigned.
            switch (detail.getType()) {
                case 0:
                    cashText = "+" + cashText;
                    break;
                case 1:
                    cashText = "-" + cashText;
                    break;
            }
            cashText = getString(R.string.text_cc_cash_format, cashText);
            cashTv.setText(cashText);
            // The colour resource id comes from the model, not from the type switch above.
            cashTv.setTextColor(getResources().getColor(detail.getCashTextColor()));

            String time = detail.getTs();
            timeTv.setText((null == time) ? "" : time);

            String tid = detail.getTid();
            tidTv.setText((null == tid) ? "" : tid);

            // The balance after this record uses formatCash with a context, unlike the amount
            // above, which uses formatMoney and then a format string.
            String balanceText = StringFormatter.formatCash(this, detail.getRcash());
            balanceTv.setText(balanceText);

            String name = detail.getName();
            userNameTv.setText((null == name) ? "" : name);

            String ptypedesc = detail.getPtypedesc();
            payWayNameTv.setText((null == ptypedesc) ? "" : ptypedesc);

            String custormName = detail.getRcvname();
            customNameTv.setText((null == custormName) ? "" : custormName);
            String start = detail.getStarttime();
            String end = detail.getEndtime();
            // The validity row is hidden only when both ends are empty. Otherwise the text is
            // start, a dash, then end, with an empty side left out; for example, start "A" with no
            // end gives "A-".
            if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
                validityLayout.setVisibility(View.GONE);
            } else {
                validityLayout.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(start)) {
                    sb.append(start);
                }
                sb.append("-");
                if (!TextUtils.isEmpty(end)) {
                    sb.append(end);
                }
                validityTv.setText(sb.toString());
            }
            String remark = detail.getRemark();
            if (TextUtils.isEmpty(remark)) {
                remarkInfoLayout.setVisibility(View.GONE);
            } else {
                remarkInfoLayout.setVisibility(View.VISIBLE);
                remarkTv.setText(remark);
            }
            // Empty or null entries are dropped so the grid gets no blank tiles: {"a", "", "b"}
            // becomes {"a", "b"}. A null array ends up as an empty one, which hides the section.
            String[] pics = detail.getPic();
            List<String> list = new ArrayList<String>();
            if (null != pics && pics.length > 0) {
                for (String pic : pics) {
                    if (!TextUtils.isEmpty(pic)) {
                        list.add(pic);
                    }
                }
            }
            String[] uploadCardsArray = new String[0];
            int size = list.size();
            if (size > 0) {
                uploadCardsArray = new String[size];
                list.toArray(uploadCardsArray);
            }
            showPayVouchers(uploadCardsArray);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_flow_detail);
        initViews();
        Intent intent = getIntent();
        if (null != intent) {
            seq = intent.getIntExtra("extra_cash_seq", -1);
        }
        if (seq == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        } else {
            requestDetail();
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject json, int status, String desc, String tag) {
        closeDialog();
        if (0 == status) {
            try {
                if ("get_cash_flow_detail".equals(tag)) {
                    Gson gson = new Gson();
                    // The record sits under "detail" as a JSON string. A top-level "pic" array,
                    // when present, replaces the model's picture list before binding.
                    detail = gson.fromJson(json.getString("detail"), CashFlowModel.class);
                    if (json.has("pic")) {
                        String[] picStrings = gson.fromJson(json.getString("pic"), String[].class);
                        detail.setPic(picStrings);
                    }
                }
                // Runs for any successful reply; bindData itself skips the work when detail is
                // still null.
                bindData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A failing status only produces a toast; the activity stays open.
            if ("get_cash_flow_detail".equals(tag)) {
                ToastUtils.showToastRes(R.string.text_cc_get_cash_flow_detail_failed);
            }
        }
    }
}
