/*
 * Handles the reply to a login request made from GetCodeActivity. It always closes the dialog
 * first. A failed reply shows a toast. A successful one fetches news, reads the current user from
 * the local database and opens a screen chosen by approval and auth value. It then finishes the
 * guide screen and this activity.
 */
package com.eldaren.prints.engineer.ui.guide_register_login;

import android.content.Intent;
import android.text.TextUtils;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveEnterpriseActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveWelcomeActivity;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.common2.AppState;

import org.json.JSONObject;

class GetCodeLoginCallback implements ApiCallback {
    final GetCodeActivity activity;

    GetCodeLoginCallback(GetCodeActivity getCodeActivity) {
        this.activity = getCodeActivity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int reqFlag, String err, String s) {
        this.activity.closeDialog();
        // Any nonzero reqFlag counts as failure; the server's err text is shown when present,
        // otherwise a fixed message.
        if (reqFlag != 0) {
            if (TextUtils.isEmpty(err)) {
                ToastUtils.showToastRes(R.string.text_error_get_user_info_required);
            } else {
                ToastUtils.showToast(err);
            }
        } else {
            ServerRequests.pullNews(this.activity);
            // Read only after success; if no user is stored, nothing is started and the activity
            // stays open.
            UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
            if (userModel != null) {
                // Approval is checked before auth, so an approved user reaches MainActivity
                // whatever the auth value.
                if (userModel.isApproved()) {
                    AppPrefs.getInstance().markWorkHelpShown();
                    this.activity.startActivity(new Intent(this.activity, MainActivity.class));
                } else if (userModel.getAuth() == -1) {
                    this.activity.startActivity(new Intent(this.activity, ApproveWelcomeActivity.class));
                } else if (userModel.getAuth() == 1 || userModel.getAuth() == 3) {
                    Intent intent = new Intent(this.activity, ApproveEnterpriseActivity.class);
                    // The extra other_activity=1 is the only data passed to the enterprise screen.
                    intent.putExtra("other_activity", 1);
                    this.activity.startActivity(intent);
                } else if (userModel.getAuth() == 0) {
                    AppPrefs.getInstance().markWorkHelpShown();
                    this.activity.startActivity(new Intent(this.activity, MainActivity.class));
                } else {
                    // Any other auth value, for example 2, returns without starting a screen or
                    // finishing either activity.
                    return;
                }
                // This runs once a new screen was started.
                if (AppState.guideActivity != null) {
                    AppState.guideActivity.finish();
                }
                this.activity.finish();
            }
        }
    }

    @Override
    public void onError() {
        this.activity.closeDialog();
    }
}
