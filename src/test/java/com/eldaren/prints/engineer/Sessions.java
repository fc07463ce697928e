package com.eldaren.prints.engineer;

import android.content.Context;

import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.guide_register_login.GetCodeActivity;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * For tests whose job is not the login itself: a user logged in through the app's own requests,
 * stored as LoginActivity stores it (uid, sid, account, the user and then its info from 262152).
 */
public final class Sessions {

    private Sessions() {
    }

    /** Logs in the stand-in's seeded company admin; returns the stored user. */
    public static UserModel loginAdmin() {
        return login(Backend.ADMIN_PHONE, Backend.ADMIN_PASSWORD);
    }

    /** Registers a new phone with the SMS code the stand-in sent to it, then logs it in. */
    public static UserModel registerAndLogin(String phone, String password) {
        Context context = RuntimeEnvironment.getApplication();
        call(callback -> ServerRequests.requestVcode(context, phone, "reg", callback, GetCodeActivity.REQ_TAG_GET_VCODE));
        call(callback -> ServerRequests.submitPasswordWithVcode(context, phone, password, Backend.smsCode(phone),
                callback, GetCodeActivity.REQ_TAG_REGISTER));
        return login(phone, password);
    }

    /** What LoginActivity.onSuccess does after a real login request; returns the stored user. */
    public static UserModel login(String phone, String password) {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject head = call(callback -> ServerRequests.loginPassword(context, phone, password, callback,
                GetCodeActivity.TAG_LOGIN)).optJSONObject("head");
        int uid = head.optInt("uid");
        AppPrefs.setUid(uid);
        AppPrefs.setToken(head.optString("sid"));
        AppPrefs.setAccount(phone);
        UserModel model = new UserModel();
        model.setUid(uid);
        model.setAccount(phone);
        PrintsDatabaseHelper.getInstance().getUserInfoDao().saveUser(model);
        call(callback -> ServerRequests.requestUserInfo(context, callback, "get_user_info"));
        return PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
    }

    /** Sends one request and waits for its reply, which must have ret 0. */
    public static JSONObject call(java.util.function.Consumer<ApiCallback> request) {
        Object[] reply = new Object[2];
        request.accept(new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response, int ret, String errmsg, String pid) {
                reply[0] = response;
                reply[1] = ret;
            }

            @Override
            public void onError() {
                reply[1] = -1;
            }
        });
        AppTestCase.waitFor("the stand-in's reply", () -> reply[1] != null);
        assertEquals("ret of " + reply[0], 0, reply[1]);
        return (JSONObject) reply[0];
    }
}
