/*
 * onCreate checks the two ids, binds the views, shows a default avatar and a waiting dialog, then
 * asks the server for the refusal details. onSuccess or onError closes the dialog. A successful
 * reply fills in the views and keeps the name and phone, which the call button uses later. Until
 * that reply arrives, the call button only shows the no-phone message.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看拒单
 * Shows who refused a work order, when and why, and can call that engineer.
 */
public class ViewRefuseWorkActivity extends BaseActivity implements View.OnClickListener,
        ApiCallback {

    /**
     * -1 means the extra was missing, and either missing id closes the screen in onCreate.
     */
    private int trbId;
    private int refuseUid;

    private ImageView avatarIv;
    private TextView nameTv;
    private TextView timeTv;
    private TextView reasonTv;

    /**
     * These stay null until a successful reply, so a tap on call before then shows the no-phone
     * toast.
     */
    private String name;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_refuse_work);

        Intent intent = getIntent();
        trbId = intent.getIntExtra("extra_trouble_id", -1);
        refuseUid = intent.getIntExtra("extra_refuse_uid", -1);
        if (trbId == -1 || refuseUid == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }

        setPrintsTitle(R.string.text_view_refuse_work_title);
        findViewById(R.id.back_layout).setOnClickListener(this);
        avatarIv = (ImageView) findViewById(R.id.trace_persion_icon_iv);
        nameTv = (TextView) findViewById(R.id.trace_persion_name_tv);
        timeTv = (TextView) findViewById(R.id.trace_time_tv);
        reasonTv = (TextView) findViewById(R.id.refuse_reason_tv);
        findViewById(R.id.trace_call_icon_iv).setOnClickListener(this);
        // A null URL makes the loader show the default avatar until the reply provides one.
        ImageLoader.getInstance().loadAvatar(null, avatarIv, R.mipmap.icon_default_user_avatar,
                R.mipmap.icon_default_user_avatar, true);

        showDialog(R.string.text_dialog_waiting, false);
        // The reply comes back through onSuccess or onError on this activity; the
        // "get_refuse_info" tag is not checked there.
        ServerRequests.requestTroubleDelete(this, trbId, refuseUid, this, "get_refuse_info");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.trace_call_icon_iv:
                // An empty phone means the reply has not arrived or had no "phone", since that
                // field defaults to "".
                if (!TextUtils.isEmpty(phone)) {
                    PhoneUtils.callPhone(this, name, phone);
                } else {
                    ToastUtils.showToastRes(R.string.text_no_phone_number);
                }
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int code, String msg, String tag) {
        closeDialog();
        // Code 0 is success; any other code only shows a toast and leaves the views as they were.
        if (code == 0) {
            try {
                // A reply without "refuse_info" throws here, before any field is set, and the
                // catch leaves the screen unchanged. The other fields fall back to "" when absent.
                JSONObject info = jsonObject.getJSONObject("refuse_info");
                name = JsonUtils.getStringFromJson(info, "name", "");
                phone = JsonUtils.getStringFromJson(info, "phone", "");
                nameTv.setText(name);
                timeTv.setText(JsonUtils.getStringFromJson(info, "time", ""));
                reasonTv.setText(JsonUtils.getStringFromJson(info, "reason", ""));
                ImageLoader.getInstance().loadAvatar(JsonUtils.getStringFromJson(info, "av", ""),
                        avatarIv, R.mipmap.icon_default_user_avatar,
                        R.mipmap.icon_default_user_avatar, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Code -1 gets the extra-error text and any other non-zero code gets the server-error
            // text. For example, code 3 shows the server-error text.
            ToastUtils.showToastRes(code == -1 ? R.string.text_extra_error : R.string.text_server_error);
        }
    }

    @Override
    public void onError() {
        // A failed request only closes the dialog, with no message, so the screen keeps its
        // placeholders.
        closeDialog();
    }
}
