/*
 * Checks that launching the application makes it the shared instance and starts BaseService. It
 * also checks that a stored token the server no longer accepts forces a logout to LoginActivity
 * with a toast naming the cause. The logout test drives withStoredSession twice: once with a token
 * superseded by a second login, and once with a token the server never issued.
 */
package com.eldaren.prints.engineer.entry;

import android.app.Activity;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.services.BaseService;
import com.eldaren.prints.engineer.ui.UserInfoActivity;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** Start-up, and forced logout on the session ret codes. */
public class StartupTest extends AppTestCase {

    @Test
    public void applicationStartsItsService() {
        assertSame(getApplication(), MyApplication.getInstance());
        // The first service start recorded by the shadow application must be BaseService, so any
        // service started earlier during start-up would fail this.
        assertEquals(BaseService.class.getName(),
                Shadows.shadowOf(getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(MyApplication.versionCode > 0);
    }

    /** Opens a screen that asks for the user info with the stored session; returns the screen it was sent to. */
    private static String withStoredSession() {
        Activity screen = launch(UserInfoActivity.class).get();
        // The component of the intent the screen started names where the session check redirected
        // it.
        return waitForStart(screen).getComponent().getClassName();
    }

    @Test
    public void replacedOrUnknownSessionLogsOut() {
        Sessions.loginAdmin();
        String first = AppPrefs.getToken();
        // The second login supersedes the first, so restoring the first token leaves one that was
        // issued but replaced, which the server answers with the login-elsewhere text.
        Sessions.loginAdmin();
        AppPrefs.setToken(first);
        assertEquals(LoginActivity.class.getName(), withStoredSession());
        assertEquals(getApplication().getString(R.string.text_login_on_other_side), lastToast());
        // Logging out must clear the stored token, and both null and empty count as cleared.
        assertTrue(AppPrefs.getToken() == null || AppPrefs.getToken().isEmpty());

        Sessions.loginAdmin();
        // A token the server never issued takes the other ret code path and shows the
        // session-timeout text instead.
        AppPrefs.setToken("0123456789abcdef");
        assertEquals(LoginActivity.class.getName(), withStoredSession());
        assertEquals(getApplication().getString(R.string.text_login_session_timeout), lastToast());
    }
}
