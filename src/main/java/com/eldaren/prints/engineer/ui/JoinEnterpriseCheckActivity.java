/*
 * Shows one pending request to join a company, identified by a check id passed in the start
 * intent, and lets the user refuse or accept it. onCreate reads the id, builds the views and
 * queries the join details. Replies come back through onSuccess, which routes on the apisource
 * tag: the query reply fills the screen through showJoinInfo, and a successful refuse or accept
 * shows a toast and closes. A refuse or accept tap first opens a confirm dialog whose listener
 * calls submitCheck with the chosen operate type, so submitCheck expects that dialog to exist.
 * Non-zero return codes are turned into a toast message chosen per request tag.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinEnterpriseCheckActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    /**
     * Id of the join request under review; -1 marks a missing extra and stops the screen in
     * onCreate, otherwise it is sent with both the query and the submission.
     */
    private int checkId;
    // UI references.
    private ConfirmDialog confirmDialog;
    private TextView companyNameView;
    private TextView userNameView;
    private TextView userPhoneView;
    private LinearLayout middleLayout;
    private LinearLayout checkedInfoLayout;
    private RelativeLayout checkerLayout;
    private LinearLayout optLayout;
    private TextView checkStatusInfoView;
    private TextView checkerNameView;

    /**
     * Kept from the last join-info reply so a tap on the phone text can place a call; both stay
     * null until that reply arrives.
     */
    private String userName, userPhone;

    private void initViews() {
        setPrintsTitle(R.string.text_join_check_page_title);
        findViewById(R.id.back_layout).setOnClickListener(this);
        ImageView companyIconView = (ImageView) findViewById(R.id.company_icon_iv);
        ImageLoader.getInstance().loadAvatar(null, companyIconView, R.mipmap.icon_enterprise, R.mipmap.icon_enterprise, true);
        companyNameView = (TextView) findViewById(R.id.company_name_tv);
        userNameView = (TextView) findViewById(R.id.user_name_tv);
        userPhoneView = (TextView) findViewById(R.id.user_phone_tv);
        userPhoneView.setOnClickListener(this);
        middleLayout = (LinearLayout) findViewById(R.id.middle_layout);
        checkedInfoLayout = (LinearLayout) findViewById(R.id.checked_info_layout);
        checkerLayout = (RelativeLayout) findViewById(R.id.show_shenhenren);
        optLayout = (LinearLayout) findViewById(R.id.opt_layout);
        checkStatusInfoView = (TextView) findViewById(R.id.check_status_info_tv);
        checkerNameView = (TextView) findViewById(R.id.checker_name_tv);
        findViewById(R.id.refuse_btn).setOnClickListener(this);
        findViewById(R.id.accept_btn).setOnClickListener(this);
    }

    /**
     * operateType 1 means refuse and 2 means accept, matching the buttons in onClick; any other
     * value keeps the generic prompt title. The same value travels through the confirm listener
     * into submitCheck.
     */
    private void showCheckDialog(int operateType) {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.create(this);
        }
        int titleRes = R.string.text_prompt;
        switch (operateType) {
            case 1:
                titleRes = R.string.text_refuse_title;
                break;
            case 2:
                titleRes = R.string.text_accept_title;
                break;
        }
        // The listener is replaced on every call, so confirming always submits the type of the
        // latest tap.
        confirmDialog.setTitle(titleRes).setConfirmListener(JoinEnterpriseCheckClickListener.create(this, operateType)).show();
    }

    /**
     * Called from the confirm listener. The confirm dialog is dismissed first, and any error from
     * that is only logged, so the waiting dialog takes its place; the reply returns tagged
     * "check_join_info".
     */
    final void submitCheck(int operateType, View view) {
        try {
            confirmDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        showWaitingDailog(false);
        ServerRequests.submitMemberAccept(this, this.checkId, operateType, this, "check_join_info");
    }

    /**
     * status selects the layout: 0 is still pending, so the refuse/accept buttons show and the
     * result panel is hidden, while 1 refused, 2 agreed and 3 undone show the result text instead.
     * Any other value leaves visibility as it was.
     */
    private void showJoinInfo(int status, String companyName, String userName, String userLevel, String userPhone, String checker) {
        this.userName = userName;
        this.userPhone = userPhone;
        // Null fields become empty text, so a missing value shows nothing instead of the layout's
        // default text.
        companyNameView.setText(companyName == null ? "" : companyName);
        userNameView.setText(userName == null ? "" : userName);
        userPhoneView.setText(userPhone == null ? "" : userPhone);
        checkerNameView.setText(checker == null ? "" : checker);
        switch (status) {
            case 0:
                middleLayout.setBackgroundResource(R.drawable.bg_invite_middle_bg_white_and_gray);
                checkedInfoLayout.setVisibility(View.GONE);
                optLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                middleLayout.setBackgroundResource(R.drawable.bg_invite_middle_bg_white);
                checkedInfoLayout.setVisibility(View.VISIBLE);
                optLayout.setVisibility(View.GONE);
                checkStatusInfoView.setText(R.string.text_checked_info_refuse);
                break;
            case 2:
                middleLayout.setBackgroundResource(R.drawable.bg_invite_middle_bg_white);
                checkedInfoLayout.setVisibility(View.VISIBLE);
                optLayout.setVisibility(View.GONE);
                checkStatusInfoView.setText(R.string.text_checked_info_agree);
                break;
            // Status 3 also hides the checker row. Cases 1 and 2 never set that row visible, so
            // for them it keeps its layout default.
            case 3:
                middleLayout.setBackgroundResource(R.drawable.bg_invite_middle_bg_white);
                checkedInfoLayout.setVisibility(View.VISIBLE);
                optLayout.setVisibility(View.GONE);
                checkerLayout.setVisibility(View.GONE);
                checkStatusInfoView.setText(R.string.text_checked_info_undo);
                break;
        }
    }

    /**
     * The waiting dialog opened here is closed in onError or at the start of onSuccess.
     */
    private void requestJoinInfo() {
        showWaitingDailog(false);
        ServerRequests.queryCompanyMembership(this, this.checkId, this, "get_join_company_info");
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.refuse_btn:
                showCheckDialog(1);
                break;
            case R.id.user_phone_tv:
                // Both values must be present, so taps before the info reply arrives, or with
                // blank data, do nothing.
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPhone)) {
                    PhoneUtils.callPhone(this, userName, userPhone);
                }
                break;
            case R.id.accept_btn:
                showCheckDialog(2);
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle aSavedState) {
        super.onCreate(aSavedState);
        setContentView(R.layout.activity_join_enterprise_check);
        Intent startIntent = getIntent();
        if (startIntent != null) {
            // An absent extra yields -1, which the next check treats as invalid.
            checkId = startIntent.getIntExtra("extra_check_id", -1);
        }
        if (checkId == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        } else {
            initViews();
            requestJoinInfo();
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject jobj, int retCode, String retDesc, String apisource) {
        closeDialog();
        if (retCode == 0) {
            if ("get_join_company_info".equals(apisource)) {
                // Each field is read on its own: a missing key or a JSONException leaves its
                // default (status 0, strings null). A reply without "status" is therefore shown as
                // pending, with its buttons.
                int status = 0;
                if (jobj.has("status")) {
                    try {
                        status = jobj.getInt("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String companyName = null;
                if (jobj.has("cname")) {
                    try {
                        companyName = jobj.getString("cname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String userName = null;
                if (jobj.has("name")) {
                    try {
                        userName = jobj.getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String userLevel = null;
                if (jobj.has("levelname")) {
                    try {
                        userLevel = jobj.getString("levelname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String userPhone = null;
                if (jobj.has("phone")) {
                    try {
                        userPhone = jobj.getString("phone");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String checker = null;
                if (jobj.has("checker")) {
                    try {
                        checker = jobj.getString("checker");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                showJoinInfo(status, companyName, userName, userLevel, userPhone, checker);
            } else if ("check_join_info".equals(apisource)) {
                ToastUtils.showToastRes(R.string.text_operation_success);
                finish();
            }
        } else {
            // Codes map per request: -2 (expired) and -1 (bad parameter) apply to both requests,
            // only the submission adds its own messages for -3 and -4, and any other code shows
            // the server-error text.
            int resInfo = 0;
            if ("get_join_company_info".equals(apisource)) {
                switch (retCode) {
                    case -2:
                        resInfo = R.string.text_join_info_expired;
                        break;
                    case -1:
                        resInfo = R.string.text_extra_error;
                        break;
                    default:
                        resInfo = R.string.text_server_error;
                        break;
                }
            } else if ("check_join_info".equals(apisource)) {
                switch (retCode) {
                    case -2:
                        resInfo = R.string.text_join_info_expired;
                        break;
                    case -1:
                        resInfo = R.string.text_extra_error;
                        break;
                    case -3:
                        resInfo = R.string.text_join_user_have_company;
                        break;
                    case -4:
                        resInfo = R.string.text_join_user_company;
                        break;
                    default:
                        resInfo = R.string.text_server_error;
                        break;
                }
            }
            ToastUtils.showToastRes(resInfo);
        }
    }
}
