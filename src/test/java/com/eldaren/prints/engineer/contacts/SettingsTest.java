/*
 * Exercises the user's settings screens under Robolectric: the user menu with its invite dialog,
 * the settings page with about and logout, and the notification switches kept in AppPrefs.
 * PhoneBook is registered under the contacts authority, so the invite-by-contact path reads a
 * fixed one-person phone book. Dialogs are reached through ShadowDialog's latest dialog and
 * started screens through nextStarted, and returns are delivered with receiveResult.
 */
package com.eldaren.prints.engineer.contacts;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.webkit.WebView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.NotifySettingActivity;
import com.eldaren.prints.engineer.ui.SettingsActivity;
import com.eldaren.prints.engineer.ui.UserInfoActivity;
import com.eldaren.prints.engineer.ui.UserSettingActivity;
import com.eldaren.prints.engineer.ui.WebViewActivity;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.junit.Test;
import backend.Backend;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** The user's settings menu with its invite dialog, settings and logout, notification switches, the web page. */
public class SettingsTest extends AppTestCase {

    /** The phone book with one person, as the contacts app serves it to a pick. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Returning true marks the provider as loaded, so the resolver serves queries from it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query with one row in whatever columns were asked for: the phones path
         * gets a one-value row holding a number, and any other path gets a two-value row of id and
         * name. MatrixCursor.addRow throws when the row length differs from the projection, so a
         * phones query must ask for one column and any other query for two.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(uri.getPath().contains("phones") ? new Object[]{"139-0000-0777"} : new Object[]{"7", "Wang Wu"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The menu shows the user; the invite dialog copies the link and sends the picked contact an SMS invitation. */
    @Test
    public void userSettingsAndInvite() {
        // A fresh user has no name or company yet. The menu therefore shows the placeholder name
        // and the not-approved text, and the id line formats the new uid.
        UserModel me = Sessions.registerAndLogin(Team.PHONE, "secret1");
        UserSettingActivity screen = launch(UserSettingActivity.class).get();
        assertEquals(screen.getString(R.string.text_go_pass_user_name), text(screen, R.id.user_name_tv));
        assertEquals(screen.getString(R.string.text_no_pass_approve), text(screen, R.id.user_company_name_tv));
        assertEquals(screen.getString(R.string.text_user_id, me.getUid()), text(screen, R.id.user_id_tv));
        tap(screen, R.id.user_info_layout);
        assertEquals(UserInfoActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        tap(screen, R.id.menu_custom_invitation_layout);
        // The share option here ends only in the not-found toast. The dialog is reopened before
        // each option is tried.
        ShadowDialog.getLatestDialog().findViewById(R.id.invite_dialog_share_layout).performClick();
        assertEquals(screen.getString(R.string.text_not_found_wechat), lastToast());
        tap(screen, R.id.menu_custom_invitation_layout);
        // Copy puts a link starting with http on the clipboard and closes the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.invite_dialog_copy_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("http"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // From here on, contact queries under ContactsContract.AUTHORITY are answered by
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        tap(screen, R.id.menu_custom_invitation_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.invite_dialog_contact_layout).performClick();
        Intent pick = nextStarted(screen);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick returns the contact URI with id 7. The app then reads that contact's phone
        // through PhoneBook, and the invitation reaches the backend with the number's dashes
        // removed.
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        waitFor("the SMS invitation sent", () -> Backend.smsInvited().contains("13900000777"));

        tap(screen, R.id.menu_settings_layout);
        Intent settings = nextStarted(screen);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // A RESULT_OK coming back from the settings screen closes the menu as well.
        Shadows.shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    /** About opens the web page; logout asks first, then clears the session and opens the login. */
    @Test
    public void aboutAndLogout() {
        Sessions.loginAdmin();
        SettingsActivity screen = launch(SettingsActivity.class).get();
        // The about row passes ABOUT_URL as extra_url, and launching the web screen with that
        // intent loads the same address.
        tap(screen, R.id.item_settings_layout);
        Intent about = nextStarted(screen);
        assertEquals(AppUrls.ABOUT_URL, about.getStringExtra("extra_url"));
        WebViewActivity web = launch(WebViewActivity.class, about).get();
        assertEquals(AppUrls.ABOUT_URL, Shadows.shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(screen.getString(R.string.text_about_prints), text(web, R.id.title));

        tap(screen, R.id.item_notify_setting_layout);
        assertEquals(NotifySettingActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // Logout shows a confirmation first, so the uid is still set until the dialog's OK is
        // clicked.
        tap(screen, R.id.logout_btn);
        assertTrue(AppPrefs.getUid() != 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        // Confirming zeroes the uid, empties the token, starts the login screen and finishes the
        // settings screen with RESULT_OK.
        assertEquals(0, AppPrefs.getUid());
        assertEquals("", AppPrefs.getToken());
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** The switches start on and are kept in AppPrefs. A web page without an address closes. */
    @Test
    public void notifySwitchesAndBadWebPage() {
        NotifySettingActivity screen = launch(NotifySettingActivity.class).get();
        // Both switches start on. Turning sound off leaves vibration on, so each switch writes
        // only its own preference.
        tap(screen, R.id.set_sound_switch);
        assertFalse(AppPrefs.getInstance().isSoundEnabled());
        assertTrue(AppPrefs.getInstance().isVibrationEnabled());
        tap(screen, R.id.set_vibration_switch);
        assertFalse(AppPrefs.getInstance().isVibrationEnabled());
        // A new instance reads the saved preference, so its sound switch comes up unchecked.
        NotifySettingActivity again = launch(NotifySettingActivity.class).get();
        assertFalse(((android.widget.CompoundButton) again.findViewById(R.id.set_sound_switch)).isChecked());

        // The web screen is only built and created, with no extra_url, and it finishes already in
        // onCreate.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent()).create().get();
        assertTrue(web.isFinishing());
    }
}
