/*
 * Test helper that sends single server requests and blocks on their reply. send passes a callback
 * to the request builder, stores the JSON reply, or an empty object on error, and polls with
 * AppTestCase.waitFor until one is set. colleague chains such calls: it invites a phone to the
 * admin's company, registers it, accepts the invitation and returns to the admin.
 */
package com.eldaren.prints.engineer.people;

import android.content.Context;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/** One request sent through the app's ServerRequests, as another screen would send it; returns the reply. */
final class Requests {

    private Requests() {
    }

    /** A colleague of the admin (invited, registered, accepted); leaves the admin logged in. Returns the colleague's uid. */
    static int colleague(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        int company = Sessions.loginAdmin().getCompanyid();
        send(cb -> ServerRequests.submitPhoneCompany(context, 1, phone, company, cb, "t"));
        int uid = Sessions.registerAndLogin(phone, "secret1").getUid();
        // The new user reads their news list. The first entry of invited is taken as the admin's
        // invitation, and its vid is accepted with status 1.
        int vid = send(cb -> ServerRequests.requestNewsList(context, cb, "t")).optJSONArray("invited").optJSONObject(0).optInt("vid");
        send(cb -> ServerRequests.submitVoteStatus(context, vid, 1, cb, "t"));
        Sessions.loginAdmin();
        return uid;
    }

    static JSONObject send(Consumer<ApiCallback> request) {
        // A one-element array lets the anonymous callback store the reply, because a captured
        // local must be effectively final.
        JSONObject[] reply = new JSONObject[1];
        request.accept(new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response, int ret, String errmsg, String pid) {
                reply[0] = response;
            }

            @Override
            public void onError() {
                // An error still gives a non-null, empty object, so waitFor ends and optInt
                // lookups on it return 0.
                reply[0] = new JSONObject();
            }
        });
        AppTestCase.waitFor("the stand-in's reply", () -> reply[0] != null);
        return reply[0];
    }
}
