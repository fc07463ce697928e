package com.eldaren.prints.engineer.ui.view.chat;

import android.content.Intent;

import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.approve.ApproveEnterpriseActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveProgressActivity;

import org.json.JSONObject;

/**
 * Reply to the user info request of the approval card (code 40). With the refreshed user it opens
 * the approval screen that fits, as the profile screen does: a user without a company and with
 * auth -1 starts enterprise approval, auth 0, 1 or 3 sees the approval progress.
 */
class ApproveRouteCallback implements ApiCallback {
    final ExtActionClickListener listener;

    ApproveRouteCallback(ExtActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject response, int resultCode, String errStr, String msg) {
        if (resultCode != 0) {
            return;
        }
        UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (user == null || user.getCompanyid() > 0) {
            return;
        }
        Intent in = null;
        if (user.getAuth() == -1) {
            in = new Intent(listener.host.activity, ApproveEnterpriseActivity.class);
        } else if (user.getAuth() == 0) {
            in = new Intent(listener.host.activity, ApproveProgressActivity.class);
            in.putExtra("get_user_cname", user.getCompanyName());
        } else if (user.getAuth() == 1 || user.getAuth() == 3) {
            in = new Intent(listener.host.activity, ApproveProgressActivity.class);
        }
        if (in != null) {
            in.putExtra("other_activity", 2);
            listener.host.activity.startActivity(in);
        }
    }

    @Override
    public void onError() {

    }
}
