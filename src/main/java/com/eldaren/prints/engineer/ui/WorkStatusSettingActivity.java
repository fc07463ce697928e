/*
 * Lets the engineer switch between on duty and resting. showStatus reads the stored current user
 * and sets the label, the button text and the visibility of the reason box from its status. The
 * button opens a confirm dialog, and its OK goes to onConfirmRestClick, which sends the opposite
 * status. A successful change then asks for the user info again, and that reply runs showStatus
 * once more. Replies are told apart by their tag strings.
 */
package com.eldaren.prints.engineer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

/**
 * 值班状态设置
 * Switches the engineer between on duty (status 0) and resting (status 1, with a reason). After a
 * change the user info is reloaded, so the stored status and this screen follow the server.
 */
public class WorkStatusSettingActivity extends BaseActivity implements View.OnClickListener,
        ApiCallback {

    /**
     * UserModel.getStatus() value of a resting engineer, as PersonalWorkActivity reads it.
     */
    private static final int STATUS_REST = 1;
    private static final int STATUS_ON_DUTY = 0;

    private TextView userStatusTv;
    private EditText restReasonEd;
    private Button confirmBtn;
    private ConfirmDialog confirmDialog;
    /**
     * The status last shown by showStatus; it decides which status the next request sends and
     * whether a reason is needed.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_status_setting);

        setPrintsTitle(R.string.text_work_status_setting);
        findViewById(R.id.back_layout).setOnClickListener(this);
        userStatusTv = (TextView) findViewById(R.id.user_status_tv);
        restReasonEd = (EditText) findViewById(R.id.rest_reason_ed);
        confirmBtn = (Button) findViewById(R.id.confirm_rest_btn);
        confirmBtn.setOnClickListener(this);

        showStatus();
    }

    private void showStatus() {
        // Reads the local database, not the server, so the screen shows whatever user record is
        // stored there.
        UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        // With no stored user, the engineer counts as on duty, so the screen offers to go resting.
        status = userModel == null ? STATUS_ON_DUTY : userModel.getStatus();
        // Resting hides the reason box, because going back on duty needs no reason.
        if (status == STATUS_REST) {
            userStatusTv.setText(R.string.text_e_me_status_no);
            confirmBtn.setText(R.string.text_work_status_set_on_duty);
            restReasonEd.setVisibility(View.GONE);
        } else {
            userStatusTv.setText(R.string.text_e_me_status_yes);
            confirmBtn.setText(R.string.text_work_status_set_rest);
            restReasonEd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The confirm dialog's OK: sends the other status; a rest needs a reason.
     */
    final void onConfirmRestClick(View view) {
        // Stays empty when going back on duty; only a switch to resting reads and checks the
        // reason box.
        String reason = "";
        if (status != STATUS_REST) {
            reason = restReasonEd.getText().toString().trim();
            // A reason of only spaces trims to empty and is refused, and the dialog stays open so
            // it can be fixed.
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showToastRes(R.string.text_e_please_input_reason);
                return;
            }
        }
        // The dialog was created in onClick before its OK could fire; any error while dismissing
        // it is only printed, so the request still goes out.
        try {
            confirmDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showDialog(R.string.text_dialog_waiting, false);
        // Sends the other status: shown status 1 (resting) sends 0, and anything else sends 1 with
        // the reason.
        ServerRequests.submitTroubleStatus(this, status == STATUS_REST ? STATUS_ON_DUTY : STATUS_REST,
                reason, this, "set_work_status");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.confirm_rest_btn:
                // Created once and reused; each click sets its title and listener again.
                if (confirmDialog == null) {
                    confirmDialog = ConfirmDialog.create(this);
                }
                // The title names the action about to happen, using the same strings as the button
                // text in showStatus.
                int title = status == STATUS_REST ? R.string.text_work_status_set_on_duty
                        : R.string.text_work_status_set_rest;
                confirmDialog.setTitle(title)
                        .setConfirmListener(WorkStatusSettingClickListener.create(this));
                confirmDialog.show();
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int code, String msg, String tag) {
        closeDialog();
        // Code 0 means success. Other codes are reported only for the status change; a failed
        // user-info reload shows nothing and leaves the screen unchanged.
        if (code == 0) {
            if ("set_work_status".equals(tag)) {
                // Clears the reason box so an old reason is not sent with the next rest request.
                restReasonEd.setText("");
                // Runs after closeDialog, so no waiting dialog shows during this reload.
                ServerRequests.requestUserInfo(this, this, "get_user_info");
            } else if ("get_user_info".equals(tag)) {
                // Redraws from the stored user, so the screen follows only as far as that record
                // now holds the new status.
                showStatus();
            }
        } else if ("set_work_status".equals(tag)) {
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showToastRes(R.string.text_server_error);
            } else {
                ToastUtils.showToast(msg);
            }
        }
    }

    @Override
    public void onError() {
        // A failed call only removes the waiting dialog; status and screen stay as they were.
        closeDialog();
    }
}
