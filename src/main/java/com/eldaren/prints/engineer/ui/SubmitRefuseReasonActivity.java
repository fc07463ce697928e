/*
 * Collects a typed reason for refusing a work order and adds a confirmation step before the
 * refusal goes out. onCreate requires a WorkModel in the "extra_work_model" extra and closes the
 * screen when it is absent. The commit button checks the trimmed reason, then showConfirmDialog
 * passes it to a listener on the confirmation dialog. Server replies arrive through the
 * ApiCallback methods: state 0 with the "refuse_custom_work" tag opens the success dialog, and any
 * other state shows the server message or a generic error.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.WorkModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

public class SubmitRefuseReasonActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    private EditText reasonInput;
    WorkModel workModel;
    ConfirmDialog confirmDialog;

    /**
     * Creates the success dialog once, using the single-button layout, and reuses it afterwards;
     * the title, message, button text and listener are set again on each call.
     */
    private void showSuccessDialog() {
        if (successDialog == null) {
            successDialog = ConfirmDialog.create(this, R.layout.dialog_ok_btn_dialog_layout);
        }
        successDialog.setTitle(R.string.text_e_refuse_order_success_title)
                .setMessage(R.string.text_e_refuse_order_success_msg)
                .setPositiveText(R.string.text_e_refuse_order_i_know)
                .setConfirmListener(new RefuseReasonCancelListener(this));
        successDialog.show();
    }

    private ConfirmDialog successDialog;

    /**
     * The reason is passed into the confirm listener, so the text captured at click time is the
     * text used; the dialog instance is reused across clicks.
     */
    private void showConfirmDialog(String reason) {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.create(this);
        }
        confirmDialog.setTitle(R.string.text_e_refuse_order_commit_confirm)
                .setConfirmListener(new RefuseCustomClickListener(this, reason));
        confirmDialog.show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                // Trimming means input made only of spaces counts as empty and is rejected with a
                // toast.
                String reason = reasonInput.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showToastRes(R.string.text_e_refuse_reason);
                    return;
                }
                showConfirmDialog(reason);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_reason);
        Intent intent = getIntent();
        if (intent != null) {
            workModel = (WorkModel) intent.getSerializableExtra("extra_work_model");
        }
        // Covers both a missing intent and an intent without the extra.
        if (workModel == null) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }
        setPrintsTitle(R.string.text_e_refuse_order);
        setNextButton_Button(R.string.text_commit, R.color.prints_theme_new, this);
        findViewById(R.id.back_layout).setOnClickListener(this);

        reasonInput = (EditText) findViewById(R.id.reason_content_et);
    }


    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int state, String str, String tag) {
        // Closes the waiting dialog before any state is handled, so it never stays up after a
        // reply.
        closeDialog();
        switch (state) {
            case 0:
                if ("refuse_custom_work".equals(tag)) {
                    showSuccessDialog();
                }
                break;
            default:
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.showToastRes(R.string.text_server_error);
                } else {
                    ToastUtils.showToast(str);
                }
                break;
        }
    }
}
