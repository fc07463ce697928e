package com.eldaren.prints.engineer.contacts;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/** A colleague in the seeded company, joined as the app does it: invited by the admin, registered, accepted. */
final class Team {

    static final String PHONE = "13900000123";

    private Team() {
    }

    /** Sends one request through ServerRequests and returns {reply, ret}. */
    static Object[] call(Consumer<ApiCallback> request) {
        Object[] reply = new Object[2];
        request.accept(new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response, int code, String msg, String tag) {
                reply[0] = response;
                reply[1] = code;
            }

            @Override
            public void onError() {
                reply[1] = -100;
            }
        });
        AppTestCase.waitFor("the stand-in's reply", () -> reply[1] != null);
        return reply;
    }

    /** The admin invites the phone into the company (66082 type 1); returns ret. */
    static int invite(String phone, int companyId) {
        return (int) call(cb -> ServerRequests.submitPhoneCompany(RuntimeEnvironment.getApplication(), 1, phone, companyId, cb, "invite"))[1];
    }

    /** Leaves the colleague logged in, a member of the admin's company; returns the colleague. */
    static UserModel colleague() {
        invite(PHONE, Sessions.loginAdmin().getCompanyid());
        Sessions.registerAndLogin(PHONE, "secret1");
        JSONObject list = (JSONObject) call(cb -> ServerRequests.requestNewsList(RuntimeEnvironment.getApplication(), cb, "list"))[0];
        int vid = list.optJSONArray("invited").optJSONObject(0).optInt("vid");
        call(cb -> ServerRequests.submitVoteStatus(RuntimeEnvironment.getApplication(), vid, 1, cb, "accept"));
        return Sessions.login(PHONE, "secret1");
    }
}
