/*
 * Offers a choice between enterprise certification, personal certification and the main screen,
 * and treats leaving this screen as a logout. The back icon and the hardware back key both call
 * logoutAndGoLogin. A public static field exposes the live instance to other code.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;
import com.eldaren.prints.engineer.util.AppPrefs;

/**
 * 请选择认证
 */
public class ApproveWelcomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the last created instance, set at the end of onCreate. Cleared in onDestroy while it
     * still refers to the destroyed instance.
     */
    public static ApproveWelcomeActivity instance;

    /**
     * Clears the login state and starts the push service again. It then opens LoginActivity with
     * CLEAR_TOP, so activities above an existing LoginActivity in the task are removed, and
     * finishes this screen.
     */
    private void logoutAndGoLogin() {
        AppPrefs.logout();
        ServerRequests.startPushService();
        Intent intent = new Intent(ApproveWelcomeActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void initViews() {
        findViewById(R.id.id_btn_approve).setOnClickListener(this);
        findViewById(R.id.id_btn_person).setOnClickListener(this);
        findViewById(R.id.id_tv_to_main).setOnClickListener(this);
        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_to_main:
                startActivity(new Intent(ApproveWelcomeActivity.this, MainActivity.class));
                break;
            case R.id.id_btn_approve:
                Intent intentE = new Intent(ApproveWelcomeActivity.this, ApproveEnterpriseActivity.class);
                // The extra value 1 differs from the value 2 that ApproveProgressActivity passes
                // for the same key.
                intentE.putExtra("other_activity", 1);
                startActivity(intentE);
                break;
            case R.id.id_btn_person:
                startActivity(new Intent(ApproveWelcomeActivity.this, ApprovePersonalActivity.class));
                break;
            case R.id.back_iv:
                logoutAndGoLogin();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_welcome);
        // Swipe-back is turned off, so the only ways out are the buttons and the back key handled
        // below.
        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        initViews();
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                logoutAndGoLogin();
                break;
        }
        return true;
    }
}
