/*
 * Password login screen. After a successful login reply it reads uid and sid from the response's
 * "head" object, saves them with the account, starts the push service, stores a local user row and
 * requests user info through LoginCallback. It also links to registration and password reset
 * through SetPwdActivity, and records the soft-keyboard height whenever the root layout shrinks by
 * more than a third of the screen height.
 */
package com.eldaren.prints.engineer.ui.guide_register_login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.ScreenUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener, ApiCallback {
    public static final String TAG = LoginActivity.class.getSimpleName();
    EditText accountET, passwordET;
    ImageView clearPhoneIv, clearPwdIv;
    Button loginBtn;
    /**
     * Set to the submitted account just before the login request, so onSuccess stores what was
     * sent rather than whatever the field holds when the reply arrives; onResume overwrites it
     * with the saved account.
     */
    private String account;
    /**
     * A third of the display height, set in onCreate; on a 1920-pixel display it is 640.
     */
    private int keyboardThreshold;//软键盘弹出判定高度


    private void initView() {
        setPrintsTitle(R.string.text_login);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.root_layout).addOnLayoutChangeListener(this);
        clearPhoneIv = (ImageView) findViewById(R.id.clear_phone_imageview);
        clearPwdIv = (ImageView) findViewById(R.id.clear_pwd_imageview);
        clearPhoneIv.setOnClickListener(this);
        clearPwdIv.setOnClickListener(this);

        accountET = (EditText) findViewById(R.id.account_edittext);
        passwordET = (EditText) findViewById(R.id.password_edittext);
        accountET.addTextChangedListener(new LoginAccountWatcher(this));
        passwordET.addTextChangedListener(new LoginPasswordWatcher(this));
        loginBtn = (Button) findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);
        // Starts disabled, and nothing in this class enables it apart from the text watchers
        // attached above.
        loginBtn.setEnabled(false);
        findViewById(R.id.forget_pwd).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing GuideActivity forward and removes the activities above it
        // instead of stacking a second guide screen.
        Intent intent = new Intent(this, GuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                Intent intent = new Intent(this, GuideActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.clear_phone_imageview:
                accountET.setText("");
                accountET.requestFocus();
                break;
            case R.id.clear_pwd_imageview:
                passwordET.setText("");
                passwordET.requestFocus();
                break;
            case R.id.login_btn:
                // 开始登录
                String account = accountET.getText().toString();
                String password = passwordET.getText().toString();

                // Only the password is checked here, and a password of spaces counts as empty; an
                // empty account still goes to the server.
                if (TextUtils.isEmpty(password.trim())) {
                    ToastUtils.showToastRes(R.string.text_prompt_password);
                    return;
                }
                showDialog(getString(R.string.text_dialog_waiting), false);
                this.account = account;
                ServerRequests.loginPassword(this, account, password, this, GetCodeActivity.TAG_LOGIN);
                break;
            case R.id.forget_pwd:
                // Forwarding the saved account means SetPwdActivity fills the field itself and
                // skips the READ_SMS prefill.
                intent = new Intent(this, SetPwdActivity.class);
                intent.putExtra(GetCodeActivity.EXTRA_OP_TYPE, GetCodeActivity.OP_TYPE_FIND_PWD);
                intent.putExtra("account", AppPrefs.getAccount());
                startActivity(intent);
                break;
            case R.id.register:
                intent = new Intent(this, SetPwdActivity.class);
                intent.putExtra(GetCodeActivity.EXTRA_OP_TYPE, GetCodeActivity.OP_TYPE_REGISTER);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        Display display = getWindowManager().getDefaultDisplay();
        // For example, on a 1920-pixel-high display a layout must lose more than 640 pixels before
        // it counts as the keyboard opening.
        keyboardThreshold = display.getHeight() / 3;
        initView();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Both bottoms must be nonzero, which skips the first layout pass; a bottom going from
        // 1920 to 1100 shrinks by 820, which is more than 640, so the current keyboard height is
        // saved.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
            int keyboardHeight = ScreenUtils.getKeyboardHeight(this);
            AppPrefs.setKeyboardHeight(keyboardHeight);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, refilling the account from preferences and moving
        // focus to the password when one is saved.
        account = AppPrefs.getAccount();
        if (!TextUtils.isEmpty(account)) {
            accountET.setText(account);
            passwordET.requestFocus();
        }
    }

    @Override
    public void onSuccess(JSONObject response, int code, String msg, String tag) {
        // On the success path the waiting dialog is closed only when uid or sid is missing.
        if (code == 0) {// 登录

            if (GetCodeActivity.TAG_LOGIN.equals(tag)) {
                // 取出uid和sid，保存
                JSONObject headJson = null;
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
                int uid = 0;
                try {
                    uid = headJson.getInt("uid");
                    sid = headJson.getString("sid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // uid 0 or an empty sid means no usable session, so nothing is saved.
                if (uid == 0 || TextUtils.isEmpty(sid)) {
                    closeDialog();
                    ToastUtils.showToastRes(R.string.text_server_extra_error);
                    return;
                }
                AppPrefs.setUid(uid);
                AppPrefs.setToken(sid);
                AppPrefs.setAccount(account);
                Navigator.startPushService(this);
                UserModel model = new UserModel();
                model.setUid(uid);
                model.setAccount(account);
                PrintsDatabaseHelper.getInstance().getUserInfoDao().saveUser(model);
                // Saving comes first so the user-info request, handled by LoginCallback, runs with
                // the new uid and token.
                ServerRequests.requestUserInfo(this, new LoginCallback(this), "get_user_info");


            }
        } else {
            // Nonzero codes map to specific messages; any code not listed falls to the generic
            // server-error toast.
            closeDialog();
            switch (code) {
                case -1:// extra server error
                    ToastUtils.showToastRes(R.string.text_error_extra_error);
                    break;
                case -2:// 该用户不存在
                    ToastUtils.showToastRes(R.string.text_error_user_not_exists);
                    break;
                case -3:// 用户名或密码错误
                    ToastUtils.showToastRes(R.string.text_error_password_error);
                    break;
                case -4:// 帐号或密码为空
                    ToastUtils.showToastRes(R.string.text_error_account_pws_is_null);
                    break;
                case -5:// 帐号未下线
                    ToastUtils.showToastRes(R.string.text_error_not_offline);
                    break;
                default:
                    ToastUtils.showToastRes(R.string.text_error_server_error);
                    break;
            }
        }
    }


}
