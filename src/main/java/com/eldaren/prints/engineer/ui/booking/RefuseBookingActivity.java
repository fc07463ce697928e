/*
 * Shows who refused a booking, when, and why. onCreate reads the task id and the user id, binds
 * the views, and asks the server for the refusal. A reply with code 0 is parsed into a
 * BookingRefuseReasonModel and drawn by bindReason. The phone button calls the refusing user once
 * that reply is in.
 */
package com.eldaren.prints.engineer.ui.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.booking.BookingRefuseReasonModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

/**
 * Shows why a booking was refused (Navigator.startRefuseBooking: res_task_id, uid): who refused
 * it, when, and the reason, with a button to call that person.
 */
public class RefuseBookingActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    private int resTaskId;
    private int uid;
    /**
     * Null until the reply is parsed; the phone button does nothing until then.
     */
    private BookingRefuseReasonModel reason;

    private ImageView avatarIv;
    private TextView nameTv;
    private TextView timeTv;
    private TextView reasonTv;

    private void requestRefuseReason() {
        showDialog(R.string.text_dialog_waiting, false);
        // The tag is not read in onSuccess, because this is the only request the screen makes.
        ServerRequests.queryResTaskUser(this, resTaskId, uid, this, "request_refuse_reason");
    }

    private void bindReason() {
        // The default avatar is given for both of the image loader's fallback slots.
        ImageLoader.getInstance().loadAvatar(reason.getAv(), avatarIv, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        nameTv.setText(reason.getName());
        timeTv.setText(reason.getReject_time());
        reasonTv.setText(reason.getReject_reason());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.phone_btn:
                // A tap before the reply arrives, or after a failed reply, is ignored.
                if (reason != null) {
                    PhoneUtils.callPhone(this, reason.getName(), reason.getPhone());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse_booking);

        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing task id.
            resTaskId = intent.getIntExtra("res_task_id", -1);
            // uid defaults to 0 and is passed on unchecked.
            uid = intent.getIntExtra("uid", 0);
        }
        if (resTaskId == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }

        setPrintsTitle(R.string.text_refuse_booking_title);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.phone_btn).setOnClickListener(this);
        avatarIv = (ImageView) findViewById(R.id.icon);
        nameTv = (TextView) findViewById(R.id.name);
        timeTv = (TextView) findViewById(R.id.time);
        reasonTv = (TextView) findViewById(R.id.reason_tv);

        // Sent last in onCreate, so the views it fills are already found.
        requestRefuseReason();
    }

    @Override
    public void onError() {
        // A failed call only removes the waiting dialog; the fields stay empty.
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject json, int code, String message, String tag) {
        closeDialog();
        if (code == 0) {
            // The refusal's fields come at the top level of the reply.
            reason = new Gson().fromJson(json.toString(), BookingRefuseReasonModel.class);
            // A null parse result leaves the views and the phone button as they were.
            if (reason != null) {
                bindReason();
            }
        } else {
            ToastUtils.showToast(message);
        }
    }
}
