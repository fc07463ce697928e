/*
 * First step of registering or resetting a password: it collects a phone number and a password of
 * at least six characters and passes them, with the operation type, to GetCodeActivity. When no
 * account arrives with the intent, it asks for READ_SMS and, if granted, fills the phone field
 * from PhoneInfo. It publishes itself in AppState.setPwdActivity so GetCodeActivity can close it
 * after success.
 */
package com.eldaren.prints.engineer.ui.guide_register_login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.PhoneInfo;
import com.eldaren.prints.engineer.util.ToastUtils;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {
    Button nextBtn;
    EditText phoneET;
    EditText pwdET;
    ImageView clearPhoneIv, clearPwdIv;
    /**
     * Used only in onSmsPermissionResult, to read the device's phone number.
     */
    private PhoneInfo smsHelper;
    /**
     * Taken from EXTRA_OP_TYPE in onCreate; it changes the title and hint here and is forwarded
     * unchanged to GetCodeActivity.
     */
    private int opType = GetCodeActivity.OP_TYPE_REGISTER;//默认注册
    private String account;

    private void initView() {
        setPrintsTitle(R.string.text_register_title);
        findViewById(R.id.back_layout).setOnClickListener(this);
        nextBtn = (Button) findViewById(R.id.next_btn);
        pwdET = (EditText) findViewById(R.id.pwd_edittext);
        if (opType == GetCodeActivity.OP_TYPE_FIND_PWD) {
            setPrintsTitle(R.string.text_set_new_pwd);
            pwdET.setHint(R.string.text_set_new_pwd);
        }
        // Starts disabled; only the watchers attached below can change that in this class.
        nextBtn.setEnabled(false);
        clearPwdIv = (ImageView) findViewById(R.id.clear_pwd_imageview);
        clearPhoneIv = (ImageView) findViewById(R.id.clear_phone_imageview);
        clearPwdIv.setOnClickListener(this);
        clearPhoneIv.setOnClickListener(this);
        pwdET.addTextChangedListener(new SetPwdWatcher(this));

        phoneET = (EditText) findViewById(R.id.phone_edittext);
        phoneET.addTextChangedListener(new SetPwdPhoneWatcher(this));
        // Only runs when no account came with the intent; a forwarded account is put into the field.
        if (TextUtils.isEmpty(account)) {
            // The permission result is handed to SetPwdAction.
            com.tbruyelle.rxpermissions.RxPermissions.getInstance(this).request(Manifest.permission.READ_SMS)
                    .subscribe(SetPwdAction.create(this));
        } else {
            phoneET.setText(account);
        }
        nextBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_btn:
                String password = pwdET.getText().toString();
                String phone = phoneET.getText().toString();
                // A whitespace-only password is cleared and rejected; a non-blank one is sent as
                // typed, spaces included.
                if (TextUtils.isEmpty(password.trim())) {
                    pwdET.setText("");
                    ToastUtils.showToastRes(R.string.text_prompt_password);
                    return;
                }
                // The length includes spaces: "12345" is rejected, while "123456" and " 12345"
                // both pass.
                if (password.length() < 6) {
                    ToastUtils.showToastRes(R.string.text_error_invalid_password);
                } else {
                    Intent intent = new Intent(this, GetCodeActivity.class);
                    intent.putExtra(GetCodeActivity.EXTRA_OP_TYPE, opType);
                    // The phone number is not checked here; it is sent as typed and becomes
                    // GetCodeActivity's account.
                    intent.putExtra("account", phone);
                    intent.putExtra("pwd", password);
                    startActivity(intent);
                }
                break;
            case R.id.clear_phone_imageview:
                phoneET.setText("");
                break;
            case R.id.clear_pwd_imageview:
                pwdET.setText("");
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        smsHelper = new PhoneInfo(this);

        Intent intent = getIntent();
        if (intent != null) {
            opType = intent.getIntExtra(GetCodeActivity.EXTRA_OP_TYPE, GetCodeActivity.OP_TYPE_REGISTER);
            account = intent.getStringExtra("account");
        }

        initView();
        // Set only after initView; it is cleared in onDestroy, so the field points at this screen
        // only while it exists.
        AppState.setPwdActivity = this;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.setPwdActivity = null;
    }

    /**
     * A phone number is read only when permission is granted; if PhoneInfo returns an empty number
     * the field is left as it is. A null Boolean would throw when unboxed.
     */
    final void onSmsPermissionResult(Boolean grant) {
        if (grant) {
            account = smsHelper.getPhoneNumber();
            if (!TextUtils.isEmpty(account)) {
                phoneET.setText(account);
                pwdET.requestFocus();
            }
        }
    }

}
