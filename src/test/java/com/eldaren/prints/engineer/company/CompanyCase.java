package com.eldaren.prints.engineer.company;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;

/** What the company tests share: the seeded customer engineer, dialogs, results and direct requests. */
abstract class CompanyCase extends AppTestCase {

    static final String CUSTOMER_PHONE = "13800000002";

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
    }

    /** Waits until the screen's waiting dialog closes: its reply arrived. */
    static void waitForReply() {
        waitFor("the reply", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The screen started by parent, launched; its intent must name the given class. */
    static <T extends Activity> T open(Activity parent, Class<T> screen) {
        Intent intent = nextStarted(parent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent).get();
    }

    /** Hands the finished child's result back to the parent that started it for a result. */
    static void returnTo(Activity parent, Intent started, Activity child) {
        ShadowActivity shadow = Shadows.shadowOf(child);
        Shadows.shadowOf(parent).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    static void tapItem(Activity screen, int listId, int position) {
        AdapterView<?> list = screen.findViewById(listId);
        list.performItemClick(null, position, position);
    }

    /** A colleague of the seeded admin, joined as the app does it (invited, registered, accepted); left logged out. */
    static void colleague(String phone) {
        send(cb -> ServerRequests.submitPhoneCompany(RuntimeEnvironment.getApplication(), 1, phone,
                Sessions.loginAdmin().getCompanyid(), cb, "invite"));
        Sessions.registerAndLogin(phone, "secret1");
        int vid = send(cb -> ServerRequests.requestNewsList(RuntimeEnvironment.getApplication(), cb, "list"))
                .optJSONArray("invited").optJSONObject(0).optInt("vid");
        send(cb -> ServerRequests.submitVoteStatus(RuntimeEnvironment.getApplication(), vid, 1, cb, "accept"));
    }

    /** Sends one request through ServerRequests and waits for its reply: {reply, ret} (ret -100: no reply). */
    static Object[] call(Consumer<ApiCallback> request) {
        Object[] reply = new Object[2];
        request.accept(new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response, int ret, String errmsg, String pid) {
                reply[0] = response;
                reply[1] = ret;
            }

            @Override
            public void onError() {
                reply[1] = -100;
            }
        });
        waitFor("the stand-in's reply", () -> reply[1] != null);
        return reply;
    }

    /** Sends one request that must succeed (ret 0); returns the reply. */
    static JSONObject send(Consumer<ApiCallback> request) {
        Object[] reply = call(request);
        assertEquals("ret of " + reply[0], 0, reply[1]);
        return (JSONObject) reply[0];
    }
}
