/*
 * Decides where the welcome screen goes next when it receives message 0. It holds the activity
 * weakly, so the handler alone does not keep it in memory. A missing user or token leads to the
 * guide screen; otherwise it either moves on at once when offline or asks the server for user
 * info.
 */
package com.eldaren.prints.engineer.ui.guide_register_login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.DeviceInfo;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;

import java.lang.ref.WeakReference;

class WelcomeHandler extends Handler {
    private final WeakReference<WelcomeActivity> activityRef;

    public WelcomeHandler(WelcomeActivity welcomeActivity) {
        this.activityRef = new WeakReference<>(welcomeActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        // If the activity has already been collected, the message is silently dropped.
        WelcomeActivity welcomeActivity = this.activityRef.get();
        if (welcomeActivity != null) {
            switch (msg.what) {
                case 0:
                    // Both a stored user and a non-empty token are required; lacking either sends
                    // the user to GuideActivity.
                    if (PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser() == null || TextUtils.isEmpty(AppPrefs.getToken())) {
                        welcomeActivity.startActivity(new Intent(welcomeActivity, GuideActivity.class));
                        welcomeActivity.finish();
                        return;
                    } else if (!DeviceInfo.isNetworkAvailable(welcomeActivity)) {
                        // With no network, the user-info refresh is skipped and navigateNext runs
                        // on the stored data.
                        welcomeActivity.navigateNext();
                        return;
                    } else {
                        // The activity is passed in both of the first two positions, with the
                        // request tag get_user_info.
                        ServerRequests.requestUserInfo(welcomeActivity, welcomeActivity, "get_user_info");
                        return;
                    }
                default:
                    // Any message kind other than 0 is ignored.
                    return;
            }
        }
    }
}
