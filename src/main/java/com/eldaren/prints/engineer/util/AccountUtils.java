/*
 * Reads the signed-in user's company id from the local database, picks an icon resource from a
 * company id, and ends the session before sending the user to the login screen. Logout clears
 * stored preferences and server-request state first. It then starts the login activity and
 * finishes both the passed context, when it is an Activity, and the activity held in AppState.
 */
package com.eldaren.prints.engineer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;

public class AccountUtils {
    /**
     * Returns 0 when the database holds no current user.
     */
    public static int getCurrentCompanyId() {
        int customId = 0;
        UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (userModel != null) {
            customId = userModel.getCompanyid();
        }
        return customId;
    }

    public static int getCompanyIconRes(int companyid) {
        // Any id below 1000000, including 0 and negatives, gets the service icon; e.g. 999999
        // gives icon_service and 1000000 gives icon_company.
        return (companyid == 0 || companyid < 1000000)? R.mipmap.icon_service : R.mipmap.icon_company;
    }

    public static void logoutAndGoToLogin(Context context, int notice) {
        AppPrefs.logout();

        ServerRequests.onLogout();

        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-Activity context start the activity; CLEAR_TOP removes activities
        // above an existing login instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // A notice of 0 means no toast; any other value is used as a string resource id.
        if (notice != 0)
            ToastUtils.showToastRes(notice);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        if (AppState.activity != null) {
            AppState.activity.finish();
        }
    }
}
