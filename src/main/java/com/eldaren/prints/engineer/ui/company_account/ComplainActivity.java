/*
 * Lets the user write a complaint about one income record and send it to the server. The record's
 * seq comes from the "extra_cash_seq" extra; without it the activity closes before any layout is
 * set. The commit button calls submit, which sends the text with the seq under submitTag. A
 * successful reply for that tag closes the screen.
 */
package com.eldaren.prints.engineer.ui.company_account;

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
 * 收入流水投诉
 */
public class ComplainActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    public static final String TAG = ComplainActivity.class.getSimpleName();
    private EditText billEt;//投诉内容
    /**
     * -1 means no record id was supplied.
     */
    private int seq = -1;
    /**
     * Matches replies in onSuccess to the submit request.
     */
    private final String submitTag = "submit_complain_tag";

    private void initViews() {
        setPrintsTitle(R.string.text_my_benefit_complain_title);
        findViewById(R.id.back_layout).setOnClickListener(this);
        setNextButton_Button(R.string.text_commit, R.color.prints_theme_new, this);
        billEt = (EditText) findViewById(R.id.bill_et);
    }

    private void submit() {
        String content = billEt.getText().toString();
        // Only an empty field is rejected; TextUtils.isEmpty checks length without trimming, so
        // text made only of spaces is still sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes(R.string.text_my_benefit_complain_hint);
        } else {
            showDialog(R.string.text_dialog_waiting, false);
            // The seq identifies which record the complaint is about; the wait dialog is closed by
            // either callback.
            ServerRequests.submitContentSeq(this, seq, content, this, submitTag);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            seq = intent.getIntExtra("extra_cash_seq", -1);
        }
        // Finishing before setContentView means initViews never runs on this path, so no view
        // field is touched.
        if (seq == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        } else {
            setContentView(R.layout.activity_complain);
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(JSONObject json, int status, String desc, String tag) {
        closeDialog();
        if (0 == status) {
            if (submitTag.equals(tag)) {
                ToastUtils.showToastRes(R.string.text_submit_paper_submit_success);
                finish();
            }
        } else if (-1 == status) {
            ToastUtils.showToastRes(R.string.text_server_extra_error);
        } else {
            ToastUtils.showToastRes(R.string.text_server_error);
        }
    }
}
