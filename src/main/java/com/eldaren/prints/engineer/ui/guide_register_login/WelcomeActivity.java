/*
 * Splash screen that asks for storage permissions and then decides where the app starts. With
 * permission granted it posts message 0 to a WelcomeHandler after three seconds; if permission is
 * refused, an alert is shown with WelcomeFinishCallback. navigateNext picks the main screen,
 * enterprise approval or the guide screen from the stored user and token, and it also runs after
 * any API error and after a "get_user_info" reply.
 */
package com.eldaren.prints.engineer.ui.guide_register_login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveEnterpriseActivity;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.json.JSONObject;

public class WelcomeActivity extends Activity implements ApiCallback {
    private WelcomeHandler welcomeHandler;

    final void navigateNext() {
        UserModel currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();

        // A saved user without a token, or no saved user at all, goes to the guide screen.
        if (currentUser != null && !TextUtils.isEmpty(AppPrefs.getToken())) {
            if (currentUser.isApproved()) {
                AppPrefs.getInstance().markWorkHelpShown();
                startActivity(new Intent(this, MainActivity.class));
            } else if (currentUser.getAuth() == -1
                    || currentUser.getAuth() == 1
                    || currentUser.getAuth() == 3) {
                Intent intent = new Intent(this, ApproveEnterpriseActivity.class);
                intent.putExtra("other_activity", 1);
                startActivity(intent);

            } else if (currentUser.getAuth() == 0) {
                AppPrefs.getInstance().markWorkHelpShown();
                startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            startActivity(new Intent(this, GuideActivity.class));
        }
        finish();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        final WelcomeHandler handler = new WelcomeHandler(this);
        welcomeHandler = handler;
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(WelcomeAction.create(this, handler));
    }

    @Override
    protected void onDestroy() {
        if (welcomeHandler != null) {
            // Removes a pending delayed message 0 so it cannot fire after this activity is
            // destroyed.
            welcomeHandler.removeMessages(0);
        }
        super.onDestroy();
    }

    @Override
    public void onError() {
        navigateNext();
    }

    @Override
    public void onSuccess(JSONObject response, int code, String msg, String tag) {
        if ("get_user_info".equals(tag)) {
            navigateNext();
        }
    }

    final void onStoragePermissionResult(WelcomeHandler handler, Boolean grant) {
        if (grant) {
            // Message 0 is delivered to the handler 3000 ms later; onDestroy removes it if the
            // screen closes first.
            handler.sendEmptyMessageDelayed(0, 3000);
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_read_external_storage_permission, R.string.text_open_app_permission, WelcomeFinishCallback.create(this));
        }
    }
}
