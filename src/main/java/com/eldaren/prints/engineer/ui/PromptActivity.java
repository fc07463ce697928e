/*
 * Prompts the user to fill in their information before going on. Leaving by the back area or the
 * system back key returns to LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
 * The fill-in button opens UpdateUserInfoActivity for a result with request code 1, and only a
 * RESULT_OK reply for that code moves on to MainActivity; any other outcome leaves the prompt
 * showing.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;

public class PromptActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.fill_in_info_btn).setOnClickListener(this);
    }

    /**
     * Replaces the default back behaviour with the same return to login as the back area in
     * onClick.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(PromptActivity.this, LoginActivity.class);
        // If a LoginActivity is already in the task, the activities above it are cleared and it is
        // brought to the front instead of another one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                //返回到登录界面
                Intent intent = new Intent(PromptActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.fill_in_info_btn:
                Intent intentUpdateUserInfo = new Intent(PromptActivity.this, UpdateUserInfoActivity.class);
                // Request code 1 must match the case in onActivityResult, or a successful update
                // will not leave this screen.
                startActivityForResult(intentUpdateUserInfo, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Backing out of the update screen gives RESULT_CANCELED, which is ignored, so the user
        // stays on this prompt.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    startActivity(new Intent(PromptActivity.this, MainActivity.class));
                    finish();
                    break;
            }
        }
    }
}
