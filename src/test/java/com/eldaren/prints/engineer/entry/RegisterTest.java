/*
 * Covers sign-up and password reset against the Backend test server, which records each SMS code
 * it sends so that Backend.smsCode can read it back. A new phone goes from the guide through
 * SetPwdActivity to GetCodeActivity. With the right code it reaches ApproveWelcomeActivity with
 * its account and token stored. A phone that is already registered is refused a code. A reset
 * refuses a short password and a wrong code before it accepts the right code, and afterwards the
 * new password must log in.
 */
package com.eldaren.prints.engineer.entry;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;
import com.eldaren.prints.engineer.ui.WebViewActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveWelcomeActivity;
import com.eldaren.prints.engineer.ui.guide_register_login.GetCodeActivity;
import com.eldaren.prints.engineer.ui.guide_register_login.GuideActivity;
import com.eldaren.prints.engineer.ui.guide_register_login.SetPwdActivity;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Shadows;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** From the guide, a new phone registers with its SMS code and is logged in; a forgotten password is reset. */
public class RegisterTest extends AppTestCase {

    /**
     * Shared by all three tests: the first registers this phone through the screens, while the
     * other two register it beforehand through Sessions.
     */
    static final String PHONE = "13912345678";

    @Test
    public void newPhoneRegistersWithSmsCodeAndLogsIn() {
        // READ_SMS is granted so that no permission request gets in the way on the code screen.
        Shadows.shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        Activity guide = launch(GuideActivity.class).get();
        tap(guide, R.id.tv_guide_register);
        Activity setPwd = launch(SetPwdActivity.class, nextStarted(guide)).get();
        type(setPwd, R.id.phone_edittext, PHONE);
        type(setPwd, R.id.pwd_edittext, "secret1");
        tap(setPwd, R.id.next_btn);
        Activity getCode = launch(GetCodeActivity.class, nextStarted(setPwd)).get();
        tap(getCode, R.id.protocol_textview);
        // The protocol link must start a web view; the test then carries on with the same code
        // screen.
        assertEquals(WebViewActivity.class.getName(), nextStarted(getCode).getComponent().getClassName());
        tap(getCode, R.id.get_ver_code_btn);
        // The code is sent later, so the test polls until the backend holds one for this phone.
        waitFor("the SMS code", () -> Backend.smsCode(PHONE) != null);
        type(getCode, R.id.code_edittext, Backend.smsCode(PHONE));
        tap(getCode, R.id.register_next_btn);
        Intent next = waitForStart(getCode);
        assertEquals(ApproveWelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, AppPrefs.getAccount());
        assertNotNull(AppPrefs.getToken());
    }

    @Test
    public void registeredPhoneGetsNoCode() {
        Sessions.registerAndLogin(PHONE, "secret1");
        Shadows.shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        // Starts GetCodeActivity directly, with the account and pwd extras that SetPwdActivity
        // would pass.
        Activity getCode = launch(GetCodeActivity.class, new Intent().putExtra("account", PHONE).putExtra("pwd", "other1")).get();
        tap(getCode, R.id.get_ver_code_btn);
        waitFor("the refusal", () -> getCode.getString(R.string.text_get_ver_code_user_exists).equals(lastToast()));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndAWrongCodeIsRefused() {
        Sessions.registerAndLogin(PHONE, "secret1");
        Shadows.shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        Activity login = launch(LoginActivity.class).get();
        tap(login, R.id.forget_pwd);
        Activity setPwd = launch(SetPwdActivity.class, nextStarted(login)).get();
        type(setPwd, R.id.phone_edittext, PHONE);
        type(setPwd, R.id.pwd_edittext, "12345");
        tap(setPwd, R.id.next_btn);
        // A five-character password is refused on the device with the invalid-password toast,
        // before any code is asked for.
        assertEquals(setPwd.getString(R.string.text_error_invalid_password), lastToast());
        type(setPwd, R.id.pwd_edittext, "newsecret");
        tap(setPwd, R.id.next_btn);
        Activity getCode = launch(GetCodeActivity.class, nextStarted(setPwd)).get();
        tap(getCode, R.id.get_ver_code_btn);
        waitFor("the SMS code", () -> Backend.smsCode(PHONE) != null);
        // Prefixing x makes the code wrong while keeping its digits, so the wrong-code refusal can
        // be checked.
        type(getCode, R.id.code_edittext, "x" + Backend.smsCode(PHONE));
        tap(getCode, R.id.register_next_btn);
        waitFor("the refusal", () -> getCode.getString(R.string.text_error_code_error).equals(lastToast()));
        type(getCode, R.id.code_edittext, Backend.smsCode(PHONE));
        tap(getCode, R.id.register_next_btn);
        waitForStart(getCode);
        // Clearing the token ends the session left by the reset, so the login that follows starts
        // without one.
        AppPrefs.setToken("");
        Sessions.login(PHONE, "newsecret");
    }
}
