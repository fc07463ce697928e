/*
 * Shows one income record with its trouble, dispatch and engineer details, service times and
 * voucher images, and offers a complaint button. onCreate reads the seq from "extra_cash_seq" and
 * finishes when it is missing; otherwise requestDetail sends a request tagged detailTag. onSuccess
 * parses the "detail" object into detail, and bindData then fills the fixed views, calls
 * bindServiceTimes for the variable rows and passes the filtered picture list to showPayVouchers.
 * The complaint button hands the same seq on to ComplainActivity.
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
import com.eldaren.prints.engineer.models.company_account.InComeFlowModel;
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

/**
 * 收入流水详情
 */
public class InComeFlowDetailActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    /**
     * Tag for the detail request, compared in onSuccess to recognise its reply.
     */
    private final String detailTag = "get_income_flow_detail";
    private TextView typeTv;
    private TextView cashTv;
    private TextView timeTv;
    private TextView tidTv;
    private TextView userNameTv;
    private TextView customNameTv;
    private TextView remarkTv;
    private TextView troubleIdTv;//故障ID
    private TextView dispatchOrderTv;//派单编号
    private TextView engineerTv;
    private LinearLayout payVoucherLayout;
    private LinearLayout remarkInfoLayout;
    /**
     * Starts empty; bindServiceTimes adds one inflated row per service time.
     */
    private LinearLayout serviceTimeLayout;//结单时间根据数据加载条目
    private MyGridView payVoucherGv;

    private InComeFlowModel detail;
    /**
     * Record id from the intent, also passed on to ComplainActivity.
     */
    private int seq = -1;

    private void requestDetail() {
        showDialog(R.string.text_dialog_waiting, false);
        // The wait dialog is closed by onSuccess or onError, which this activity receives as the
        // callback.
        ServerRequests.requestSeqClear(this, seq, this, detailTag);
    }

    /**
     * Gets the filtered URLs from bindData; an empty array hides the voucher section.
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
        // The listener captures the same array the adapter shows, so the tapped position indexes
        // the matching URL.
        payVoucherGv.setOnItemClickListener((parent, view, position, id) -> onVoucherClick(pics, parent, view, position, id));

    }

    final void onVoucherClick(String[] imgUrls, AdapterView<?> parent, View view, int position, long id) {
        // The viewer opens at the tapped position over all vouchers; for example, the third
        // thumbnail passes position 2.
        Navigator.startViewImageArray(this, getString(R.string.text_e_me_my_benefit), imgUrls, position, true);
    }

    private void initViews() {
        setPrintsTitle(R.string.text_my_benefit_detail);
        // The next button opens ComplainActivity for this record; see onClick.
        setNextButton_Button(R.string.text_my_benefit_complain, R.color.prints_theme_new, this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        typeTv = (TextView) findViewById(R.id.cash_flow_type_tv);
        cashTv = (TextView) findViewById(R.id.cash_flow_cash_tv);
        timeTv = (TextView) findViewById(R.id.cash_flow_time_tv);
        tidTv = (TextView) findViewById(R.id.cash_flow_tid_tv);
        userNameTv = (TextView) findViewById(R.id.cash_flow_user_name_tv);
        customNameTv = (TextView) findViewById(R.id.custom_name_tv);
        remarkTv = (TextView) findViewById(R.id.remark_tv);
        payVoucherLayout = (LinearLayout) findViewById(R.id.pay_voucher_layout);
        remarkInfoLayout = (LinearLayout) findViewById(R.id.remark_info_layout);
        payVoucherGv = (MyGridView) findViewById(R.id.pay_voucher_gv);
        troubleIdTv = (TextView) findViewById(R.id.trouble_id_tv);
        dispatchOrderTv = (TextView) findViewById(R.id.dispatch_order_tv);
        engineerTv = (TextView) findViewById(R.id.engineer_tv);
        serviceTimeLayout = (LinearLayout) findViewById(R.id.service_time_layout);
    }

    /**
     * Copies each detail field into its view and shows null strings as empty text; nothing happens
     * while detail is null.
     */
    private void bindData() {
        if (detail != null) {
            String type = detail.getTypedesc();
            typeTv.setText((null == type) ? "" : type);

            // the sign is put in front of the formatted amount
            String cashText = getString(R.string.text_cc_cash_format, StringFormatter.formatMoney(detail.getCash()));
            // Type 0 prefixes a plus and type 1 a minus; other types stay unsigned. Here the sign
            // is added to the whole formatted string, whereas CashFlowDetailActivity adds it
            // before the format string is applied.
            switch (detail.getType()) {
                case 0:
                    cashText = "+" + cashText;
                    break;
                case 1:
                    cashText = "-" + cashText;
                    break;
            }
            cashTv.setText(cashText);
            cashTv.setTextColor(getResources().getColor(detail.getCashTextColor()));

            String custormName = detail.getRcvname();
            customNameTv.setText((null == custormName) ? "" : custormName);
            String name = detail.getName();
            userNameTv.setText((null == name) ? "" : name);
            String remark = detail.getRemark();
            if (TextUtils.isEmpty(remark)) {
                remarkInfoLayout.setVisibility(View.GONE);
            } else {
                remarkInfoLayout.setVisibility(View.VISIBLE);
                remarkTv.setText(remark);
            }
            String trbname = detail.getTrbname();
            troubleIdTv.setText(trbname == null ? "" : trbname);
            String taskid = detail.getTaskid();
            dispatchOrderTv.setText(taskid == null ? "" : taskid);
            String disname = detail.getDisname();
            engineerTv.setText(disname == null ? "" : disname);
            // bindServiceTimes reads detail directly, so it is called only inside this non-null
            // branch.
            bindServiceTimes();
            // Empty or null entries are dropped before the grid is built: {"a", "", "b"} becomes
            // {"a", "b"}, and a null array becomes an empty one that hides the section.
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
            String time = detail.getTs();
            timeTv.setText((null == time) ? "" : time);

            String tid = detail.getTid();
            tidTv.setText((null == tid) ? "" : tid);

        }
    }

    /**
     * Each service time becomes a row titled with its 1-based number; for example, three times
     * give rows numbered 1, 2 and 3 holding the matching values. A null or empty array hides the
     * section.
     */
    private void bindServiceTimes() {
        String[] repair_time = detail.getService_time();
        if (repair_time != null && repair_time.length > 0) {
            serviceTimeLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < repair_time.length; i++) {
                String time = repair_time[i];
                View v = View.inflate(this, R.layout.view_service_time_item, null);
                TextView titleTv = (TextView) v.findViewById(R.id.service_time_title_tv);
                TextView valueTV = (TextView) v.findViewById(R.id.service_time_tv);
                titleTv.setText(getString(R.string.text_my_benefit_service_time_title, (i + 1)));
                valueTV.setText(time);
                serviceTimeLayout.addView(v);
            }
        } else {
            serviceTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                // Passes the same seq under the key ComplainActivity reads, so the complaint
                // refers to this record.
                Intent intent = new Intent(this, ComplainActivity.class);
                intent.putExtra("extra_cash_seq", seq);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_flow_detail);
        initViews();
        Intent intent = getIntent();
        if (null != intent) {
            seq = intent.getIntExtra("extra_cash_seq", -1);
        }
        // A missing id closes the screen with a toast instead of sending a request.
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
                if (detailTag.equals(tag)) {
                    // Without a "detail" key, detail stays null and bindData below does nothing.
                    // Pictures are taken only from the parsed model; no separate "pic" field is
                    // read.
                    if (json.has("detail")) {
                        Gson gson = new Gson();
                        detail = gson.fromJson(json.getString("detail"), InComeFlowModel.class);
                    }
                }
                bindData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A failing status only shows a toast; the activity stays open.
            if (detailTag.equals(tag)) {
                ToastUtils.showToastRes(R.string.text_cc_get_cash_flow_detail_failed);
            }
        }
    }
}
