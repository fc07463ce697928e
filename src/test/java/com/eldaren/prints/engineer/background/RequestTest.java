/*
 * Logs in through ServerRequests against the test backend twice. The first try uses a wrong
 * password, to see the refusal reach onSuccess with its ret and message. The second runs with the
 * backend stopped, to see onError and the network toast.
 */
package com.eldaren.prints.engineer.background;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.guide_register_login.GetCodeActivity;

import org.json.JSONObject;
import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** ApiRequest hands a refused request's ret and errmsg to the caller, and an unreachable server to onError. */
public class RequestTest extends AppTestCase {

    /** Logs in with the given password; returns {ret, errmsg} or {"error"}. */
    private static Object[] login(String password) {
        Object[] got = new Object[2];
        ServerRequests.loginPassword(getApplication(), Backend.ADMIN_PHONE, password, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response, int ret, String errmsg, String pid) {
                // The message is stored before ret because the wait ends as soon as slot 0 is set.
                got[1] = errmsg;
                got[0] = ret;
            }

            @Override
            public void onError() {
                // Slot 1 stays null on this path.
                got[0] = "error";
            }
        }, GetCodeActivity.TAG_LOGIN);
        waitFor("the reply", () -> got[0] != null);
        return got;
    }

    @Test
    public void refusedRequestReachesTheCallerAndNoServerGivesOnError() {
        Object[] refused = login("wrong");
        assertNotEquals(0, refused[0]);
        assertFalse(((String) refused[1]).isEmpty());

        // With the server gone the connection fails; the base class's @After starts the backend
        // again for the next test.
        Backend.stop();
        assertEquals("error", login(Backend.ADMIN_PASSWORD)[0]);
        assertEquals(getApplication().getString(R.string.text_check_network), lastToast());
    }
}
