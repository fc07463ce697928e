/*
 * Landing screen for users who are not logged in, with one button to start registering
 * (SetPwdActivity) and one to log in (LoginActivity). It publishes itself in
 * AppState.guideActivity while alive, so GetCodeActivity can close it once registration or a reset
 * succeeds.
 */
package com.eldaren.prints.engineer.ui.guide_register_login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.ui.BaseActivity;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_new);
        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        findViewById(R.id.tv_guide_register).setOnClickListener(this);
        findViewById(R.id.tv_guide_login).setOnClickListener(this);
        // Cleared again in onDestroy, so AppState never points at a destroyed guide screen.
        AppState.guideActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.guideActivity = null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the activities below this one with the same affinity, so
        // back leaves the login flow instead of revealing earlier screens.
        finishAffinity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guide_register:
                // No extras are sent, so SetPwdActivity falls back to register mode with no
                // account and requests READ_SMS to prefill the phone number.
                Intent intentReg = new Intent(this, SetPwdActivity.class);
                startActivity(intentReg);
                break;
            case R.id.tv_guide_login:
                Intent intentLogin = new Intent(this, LoginActivity.class);
                startActivity(intentLogin);
                break;
        }
    }
}
