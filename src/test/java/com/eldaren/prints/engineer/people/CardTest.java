/*
 * Tests inviting a colleague from the address book, the business card screens and the company's
 * service group. A stub contacts provider stands in for the device's address book. pick()
 * registers it under the contacts authority, grants the read permission, opens the add-colleagues
 * screen, taps the address-book entry and answers the contact picker with contact 7. The
 * provider's phone numbers come from a static array that pick() sets before each registration.
 */
package com.eldaren.prints.engineer.people;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.GridView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.personservice.AddColleaguesActivity;
import com.eldaren.prints.engineer.ui.personservice.DevelopCustomerActivity;
import com.eldaren.prints.engineer.ui.personservice.PersonCardActivity;
import com.eldaren.prints.engineer.ui.personservice.PersonCardNewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** Invite a colleague from the address book, my business card, the company's service group. */
public class CardTest extends AppTestCase {

    /** The device's address book: one contact with the given numbers. */
    public static class AddressBook extends ContentProvider {
        /**
         * The array is static so that pick() can fill it before Robolectric creates the provider
         * instance.
         */
        static String[] numbers = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow the caller's projection, and each row supplies values in that
            // order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A phone query gets one single-column row for each number. Any other URI, such as the
            // contact itself, gets one row: id "7" and name "Li Lei".
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                for (String number : numbers) {
                    cursor.addRow(new Object[]{number});
                }
            } else {
                cursor.addRow(new Object[]{"7", "Li Lei"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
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

    /** Picks the contact on AddColleaguesActivity, as the system's contact picker answers. */
    private static AddColleaguesActivity pick(String... numbers) {
        AddressBook.numbers = numbers;
        // Registered under ContactsContract.AUTHORITY, so the screen's queries reach this stub.
        Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY);
        // The permission is granted so that the screen's contact reading is not refused.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddColleaguesActivity screen = launch(AddColleaguesActivity.class).get();
        tap(screen, R.id.vg_1);
        Intent picker = waitForStart(screen);
        // The picker is answered by hand with contact 7's Uri, the id the stub's contact row
        // carries.
        Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        return screen;
    }

    @Test
    public void colleagueInvitedFromAddressBook() {
        Sessions.loginAdmin();
        AddColleaguesActivity screen = pick("139 0000 0321");
        // The success toast is polled for because the invite goes out as a request.
        waitFor("the invite", () -> screen.getString(R.string.text_invite_send_successful).equals(lastToast()));
        JSONObject sent = Requests.send(cb -> ServerRequests.requestNewsList(screen, cb, "t"));
        // The spaced number "139 0000 0321" reaches the server as "13900000321", so the spaces are
        // stripped before sending.
        assertEquals("13900000321", sent.optJSONArray("invite").optJSONObject(0).optString("phone"));
    }

    @Test
    public void contactWithoutMobileNumberIsNotInvited() {
        Sessions.loginAdmin();
        AddColleaguesActivity screen = pick("010-1234");
        // A number like "010-1234" gets the no-phone toast at once, with no wait, and no invite is
        // awaited.
        assertEquals(screen.getString(R.string.text_no_phone_number), lastToast());
    }

    @Test
    public void businessCardAndServiceGroup() {
        UserModel admin = Sessions.loginAdmin();
        PersonCardNewActivity card = launch(PersonCardNewActivity.class).get();
        assertEquals(admin.getName(), text(card, R.id.tv_person_card_name));
        assertEquals(admin.getAccount(), text(card, R.id.tv_person_card_phone));
        tap(card, R.id.share_wechat_layout);
        // No app handles the share under Robolectric, so the screen shows its not-found toast.
        assertEquals(card.getString(R.string.text_not_found_wechat), lastToast());

        // the older card, with the service-scope chips of the admin's service area.
        PersonCardActivity old = launch(PersonCardActivity.class).get();
        // The older card shows the uid as its number.
        assertEquals(String.valueOf(admin.getUid()), text(old, R.id.number_tv));
        // Two chips, one for each of the admin's service areas.
        assertEquals(2, ((ViewGroup) old.findViewById(R.id.service_where_viewgroup)).getChildCount());

        DevelopCustomerActivity group = launch(DevelopCustomerActivity.class).get();
        // The wait is for the company name to fill in before the grid is counted.
        waitFor("the service group", () -> text(group, R.id.company_name_tv).length() > 0);
        // The group's grid lists the same two service areas as the chips.
        assertEquals(2, ((GridView) group.findViewById(R.id.service_where_gv)).getAdapter().getCount());
    }
}
