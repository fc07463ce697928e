/*
 * Exercises LoginActivity through its fields and button against the Backend test server. A correct
 * admin login must start MainActivity and store both the account and the user's name. An engineer
 * with no company is sent to ApproveEnterpriseActivity instead. A wrong password, an unknown phone
 * and a blank password each give their own toast, start no screen and leave the uid at 0.
 */
package com.eldaren.prints.engineer.entry;

import android.app.Activity;
import android.content.Intent;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.ui.approve.ApproveEnterpriseActivity;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Log in with phone and password; a wrong password or unknown phone is refused. */
public class LoginTest extends AppTestCase {

    @Test
    public void adminLogsInAndLandsOnMain() {
        Activity login = launch(LoginActivity.class).get();
        type(login, R.id.account_edittext, Backend.ADMIN_PHONE);
        type(login, R.id.password_edittext, Backend.ADMIN_PASSWORD);
        tap(login, R.id.login_btn);
        Intent next = waitForStart(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Backend.ADMIN_PHONE, AppPrefs.getAccount());
        assertEquals("Stand-in Admin", PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getName());
    }

    @Test
    public void engineerWithoutCompanyIsSentToApproval() {
        Sessions.registerAndLogin("13955556666", "secret1");
        // Clearing the token drops the session that registerAndLogin made while the account stays
        // stored, which is why the account field is expected to be filled in with the phone.
        AppPrefs.setToken("");
        Activity login = launch(LoginActivity.class).get();
        assertEquals("13955556666", text(login, R.id.account_edittext));
        type(login, R.id.password_edittext, "secret1");
        tap(login, R.id.login_btn);
        assertEquals(ApproveEnterpriseActivity.class.getName(), waitForStart(login).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordUnknownPhoneAndBlankPasswordAreRefused() {
        Activity login = launch(LoginActivity.class).get();
        type(login, R.id.account_edittext, Backend.ADMIN_PHONE);
        type(login, R.id.password_edittext, "wrong-password");
        tap(login, R.id.login_btn);
        // The server's refusals arrive later, so the test polls the latest toast instead of
        // reading it at once.
        waitFor("the refusal", () -> login.getString(R.string.text_error_password_error).equals(lastToast()));
        type(login, R.id.account_edittext, "13900000000");
        tap(login, R.id.login_btn);
        waitFor("the refusal", () -> login.getString(R.string.text_error_user_not_exists).equals(lastToast()));
        // A password of only spaces is refused on the device, so its toast is read without
        // waiting.
        type(login, R.id.password_edittext, "   ");
        tap(login, R.id.login_btn);
        assertEquals(login.getString(R.string.text_prompt_password), lastToast());
        assertNull(nextStarted(login));
        // A uid of 0 shows that none of the three attempts stored a logged-in user.
        assertEquals(0, AppPrefs.getUid());
    }
}
