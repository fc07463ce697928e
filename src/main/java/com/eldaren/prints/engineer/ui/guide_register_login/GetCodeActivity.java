/*
 * Second step of registering or resetting a password: it receives the phone number, password and
 * operation type from SetPwdActivity's intent, asks the server to send an SMS code once READ_SMS
 * is granted, and submits the code together with the password. An SMS receiver registered in
 * onStart fills the code field through SmsCodeActivityListener and setCodeFromSms. Every request
 * made with this activity as its callback comes back to onSuccess, which tells the replies apart
 * by their tag. On success it logs in with the same credentials, closes the earlier guide and
 * password screens through AppState, then stores the session and requests user info.
 */
package com.eldaren.prints.engineer.ui.guide_register_login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.receiver.SMSBroadcastReceiver;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeActivity extends BaseActivity implements View.OnClickListener, ApiCallback, Serializable {
    /**
     * The system SMS-received broadcast action, used as the only action of the IntentFilter built
     * in onStart.
     */
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Operation types carried in EXTRA_OP_TYPE; SetPwdActivity and LoginActivity send these same
     * values, so changing them changes the whole flow.
     */
    public static final int OP_TYPE_REGISTER = 0;
    public static final int OP_TYPE_FIND_PWD = 1;

    /**
     * Tags passed to ServerRequests and handed back as the tag argument of onSuccess, so one
     * callback can tell the replies apart; LoginActivity reuses TAG_LOGIN for its own login call.
     */
    public static final String REQ_TAG_GET_VCODE = "req_tag_get_vcode";
    public static final String REQ_TAG_REGISTER = "req_tag_register";
    public static final String REQ_TAG_FIND_PWD = "req_tag_find_pwd";
    public static final String TAG_LOGIN = "tag_login";

    /**
     * Code-type strings sent with the verification-code request; doGetVerCode picks one of them
     * from opType.
     */
    private static final String GET_CODE_TYPE_REG = "reg";
    private static final String GET_CODE_TYPE_RESETPASSWD = "resetpasswd";

    // 后台返回的错误码定义
    public static final int ERR_NONE = 0;                // 成功
    public static final int ERR_BAD_REQ = 1;             // 错误的请求
    public static final int ERR_NO_PARAM = 2;            // 必要参数没有
    public static final int ERR_MYSQL = 3;               // 数据库错误
    public static final int ERR_REQ_FREQUENCY = 5;       // 请求过于频繁
    public static final int ERR_USER_NO_EXISTS = 7;      // 该手机号未注册
    public static final int ERR_USER_EXISTS = 8;         // 该号码已注册
    public static final int ERR_TODAY_REQTIMES = 9;      // 次数已经达到当天上限
    public static final int ERR_MAINTENANCE = 10;        // 维护
    public static final int ERR_SEND_MSG = 11;           // 发送短信失败

    public static final String EXTRA_OP_TYPE = "extra_op_type";

    /**
     * Replaced in onCreate from EXTRA_OP_TYPE, which falls back to register when the extra is
     * absent.
     */
    private int opType = OP_TYPE_REGISTER;// 默认注册
    /**
     * account and pwd come from the intent and are reused unchanged for the code request, the
     * submit and the follow-up login, so all three calls use the same credentials.
     */
    private String account;
    private String pwd;
    /**
     * Created only once in onStart; the null check there keeps later onStart calls from
     * registering a second receiver.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    private Button nextBTN;
    private EditText codeET;
    Button getVerCodeBtn;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new CountdownHandler(this);

    /**
     * Maps opType to the server's code type; for any other opType codeType stays null, so no
     * dialog opens and no request is sent. The reply goes to VerCodeCallback, not to this
     * activity's onSuccess.
     */
    private void doGetVerCode() {
        String codeType = null;
        if (opType == OP_TYPE_REGISTER) {
            codeType = GET_CODE_TYPE_REG;
        } else if (opType == OP_TYPE_FIND_PWD) {
            codeType = GET_CODE_TYPE_RESETPASSWD;
        }
        if (codeType != null) {
            showDialog(getString(R.string.text_dialog_waiting), false);
            ServerRequests.requestVcode(this, account, codeType, new VerCodeCallback(this), REQ_TAG_GET_VCODE);
        }
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        setPrintsTitle(R.string.text_register_title);
        View protocolLayout;
        View protocolTextView;
        nextBTN = (Button) findViewById(R.id.register_next_btn);
        // Find-password mode retitles the screen and hides the agreement row; register mode shows
        // that row and makes its text open the agreement page.
        if (opType == OP_TYPE_FIND_PWD) {
            setPrintsTitle(R.string.text_check_phone);
            nextBTN.setText(R.string.text_check);
            protocolLayout = findViewById(R.id.protocol_layout);
            protocolLayout.setVisibility(View.GONE);
        } else {
            protocolLayout = findViewById(R.id.protocol_layout);
            protocolLayout.setVisibility(View.VISIBLE);
            protocolTextView = findViewById(R.id.protocol_textview);
            protocolTextView.setOnClickListener(this);
        }
        EditText phoneET = (EditText) findViewById(R.id.phone_edittext);
        if (account != null) {
            phoneET.setText(account);
        }
        codeET = (EditText) findViewById(R.id.code_edittext);
        getVerCodeBtn = (Button) findViewById(R.id.get_ver_code_btn);
        getVerCodeBtn.setOnClickListener(this);
        nextBTN.setOnClickListener(this);
        phoneET.setText(account);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.protocol_textview:
                Navigator.startWebViewSimple(this, AppUrls.AGREEMENT_URL, getString(R.string.text_protocol), false);
                break;
            case R.id.get_ver_code_btn:
                // The code request waits for the READ_SMS permission result, which is handed to
                // GetCodeClickAction.
                com.tbruyelle.rxpermissions.RxPermissions.getInstance(this).request(Manifest.permission.READ_SMS)
                        .subscribe(GetCodeClickAction.create(this));
                break;
            case R.id.register_next_btn:
                String verCode = codeET.getText().toString();
                // An empty code is rejected before any dialog opens, so nothing has to be closed
                // on this path.
                if (TextUtils.isEmpty(verCode)) {
                    ToastUtils.showToastRes(R.string.text_input_ver_code);
                    return;
                }
                showDialog(getString(R.string.text_dialog_waiting), false);
                // opType picks the endpoint; both calls send account, pwd and the typed code and
                // report back to onSuccess under their own tag.
                if (opType == OP_TYPE_REGISTER) {
                    ServerRequests.submitPasswordWithVcode(this, account, pwd, verCode, this, REQ_TAG_REGISTER);
                } else if (opType == OP_TYPE_FIND_PWD) {
                    ServerRequests.updatePasswordWithVcode(this, account, pwd, verCode, this, REQ_TAG_FIND_PWD);
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_code);
        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        Intent intent = getIntent();
        if (intent != null) {
            // Extras must be read before initView, because initView branches on opType and fills
            // the phone field from account.
            opType = intent.getIntExtra(EXTRA_OP_TYPE, OP_TYPE_REGISTER);
            account = intent.getStringExtra("account");
            pwd = intent.getStringExtra("pwd");
        }
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mSMSBroadcastReceiver);
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the activity returns to the foreground; this guard keeps
        // the receiver from being registered twice.
        if (mSMSBroadcastReceiver != null) {
            return;
        }
        //实例化短信广播
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        //设置接收广播的类型
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // With the highest priority, this receiver is among the first to get an ordered SMS
        // broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        //调用Context的registerReceiver（BroadcastReceiver，IntentFilter）方法进行动态注册监听短信广播
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        // The listener passes each code the receiver reports on to setCodeFromSms.
        mSMSBroadcastReceiver.setSmsCodeListener(SmsCodeActivityListener.of(this));
    }

    @Override
    public void onSuccess(JSONObject response, int code, String msg, String tag) {
        // The dialog is closed for every reply; the register and reset paths then open it again
        // for the login call they make next.
        closeDialog();
        if (code == ERR_NONE) {
            // Both successful submit types lead to the same login with account and pwd, tagged
            // TAG_LOGIN so that its reply also comes back to this method.
            if (REQ_TAG_REGISTER.equals(tag) || REQ_TAG_FIND_PWD.equals(tag)) {// 注册或找回密码
                if (opType == OP_TYPE_REGISTER) {// 注册
                    ToastUtils.showToastRes(R.string.text_register_successful);
                    AppPrefs.setAccount(account);
                    // 注册成功以后登录
                    showDialog(getString(R.string.text_dialog_waiting), false);
                    ServerRequests.loginPassword(this, account, pwd, this, TAG_LOGIN);
                } else {// 找回密码
                    ToastUtils.showToastRes(R.string.text_reset_pwd_successful);
                    AppPrefs.setAccount(account);
                    // 登录
                    showDialog(getString(R.string.text_dialog_waiting), false);
                    ServerRequests.loginPassword(this, account, pwd, this, TAG_LOGIN);
                }
                // AppState holds these activities only while they are alive (they set the field in
                // onCreate and clear it in onDestroy), so a null field means there is nothing to
                // close.
                if (AppState.setPwdActivity != null) {
                    AppState.setPwdActivity.finish();
                }
                if (AppState.guideActivity != null) {
                    AppState.guideActivity.finish();
                }
            } else if (TAG_LOGIN.equals(tag)) {// 登录

                // 取出uid和sid，保存
                JSONObject headJson = null;
                // If the reply has no "head" object, headJson stays null and the user sees the
                // server-error toast.
                try {
                    headJson = response.getJSONObject("head");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (headJson == null) {
                    ToastUtils.showToastRes(R.string.text_server_extra_error);
                    return;
                }

                try {
                    response.getInt("hasinfo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String sid = null;
                // uid starts at 0 and sid at null, so a missing field or a parse failure falls
                // through to the check below; a head of {"uid":0,"sid":"x"} is rejected the same
                // way.
                int uid = 0;
                try {
                    uid = headJson.getInt("uid");
                    sid = headJson.getString("sid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (uid == 0 || TextUtils.isEmpty(sid)) {
                    ToastUtils.showToastRes(R.string.text_server_extra_error);
                    return;
                }
                // Order matters: the session values are saved before the push service starts and
                // before the user-info request that GetCodeLoginCallback handles.
                AppPrefs.setUid(uid);
                AppPrefs.setToken(sid);
                AppPrefs.setAccount(account);
                Navigator.startPushService(this);
                UserModel model = new UserModel();
                model.setUid(uid);
                model.setAccount(account);
                PrintsDatabaseHelper.getInstance().getUserInfoDao().saveUser(model);
                ServerRequests.requestUserInfo(this, new GetCodeLoginCallback(this), "get_user_info");

            }
        } else if (REQ_TAG_REGISTER.equals(tag)) {
            // Failure codes are read by tag. A failed TAG_LOGIN reply matches neither branch, so
            // for it only the dialog is closed.
            switch (code) {
                case -1:// 后台出错啦
                    ToastUtils.showToastRes(R.string.text_error_extra_error);
                    break;
                case -2:// 注册的用户已经存在
                    ToastUtils.showToastRes(R.string.text_error_user_exists);
                    break;
                // For register, -3 shows the extra-error text; in the reset branch below, the same
                // code shows the generic server error.
                case -3:
                    ToastUtils.showToastRes(R.string.text_error_extra_error);
                    break;
                case -4:// 未获取验证码
                    ToastUtils.showToastRes(R.string.text_error_not_get_code);
                    break;
                case -5:// 验证码超时
                    ToastUtils.showToastRes(R.string.text_error_code_timeout);
                    break;
                case -6:// 验证码与手机号不对应
                    ToastUtils.showToastRes(R.string.text_error_code_error);
                    break;
                default:
                    ToastUtils.showToastRes(R.string.text_error_server_error);
                    break;
            }
        } else if (REQ_TAG_FIND_PWD.equals(tag)) {
            switch (code) {
                case -1:// 后台出错啦
                    ToastUtils.showToastRes(R.string.text_error_extra_error);
                    break;
                case -2:// 该用户不存在
                    ToastUtils.showToastRes(R.string.text_error_user_not_exists);
                    break;
                case -3:
                    ToastUtils.showToastRes(R.string.text_error_server_error);
                    break;
                case -4:// 未获取验证码
                    ToastUtils.showToastRes(R.string.text_error_not_get_code);
                    break;
                case -5:// 验证码错误
                    ToastUtils.showToastRes(R.string.text_error_code_error);
                    break;
                default:
                    ToastUtils.showToastRes(R.string.text_error_server_error);
                    break;
            }
        }


    }

    /**
     * codeET is assigned only in initView; a code that arrives before that is dropped.
     */
    final void setCodeFromSms(String code) {
        if (codeET != null) {
            codeET.setText(code);
        }
    }

    /**
     * A granted permission starts the code request; otherwise an OK alert asks the user to open
     * the app's permissions. A null Boolean would throw when unboxed.
     */
    final void handleSmsPermission(Boolean granted) {
        if (granted) {
            doGetVerCode();
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_sms_permission, R.string.text_open_app_permission, null);
        }
    }
}
