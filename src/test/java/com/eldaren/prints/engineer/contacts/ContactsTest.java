/*
 * Opens ContactsActivity with each contact type in the "extra_contact_type" extra and checks the
 * rows listed and the screens their taps start. The helpers open a screen by type, tap a row and
 * return the intent it started, and look up a user's row by uid. The types used are the company
 * constant for all members, 3 for members in no department and 2 for friends. A launch without the
 * extra must end the screen with an error toast.
 */
package com.eldaren.prints.engineer.contacts;

import android.content.Intent;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.ui.ContactsActivity;
import com.eldaren.prints.engineer.ui.UserInfoActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.personservice.AddFriendActivity;
import com.eldaren.prints.engineer.ui.personservice.PersonDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The contact lists by type. */
public class ContactsTest extends AppTestCase {

    private static ContactsActivity open(int type) {
        return launch(ContactsActivity.class, new Intent().putExtra("extra_contact_type", type)).get();
    }

    /**
     * The row view is built fresh and passed with position as both the position and the id. The
     * result is the next intent the screen started, which is null when nothing was started.
     */
    private static Intent tapRow(ContactsActivity screen, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return nextStarted(screen);
    }

    /** The row of this user, or -1. */
    private static int row(ListView list, int uid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items that are not a UserModel are skipped instead of cast, so a list mixing other
            // rows with users does not throw.
            Object item = list.getAdapter().getItem(i);
            if (item instanceof UserModel && ((UserModel) item).getUid() == uid) {
                return i;
            }
        }
        return -1;
    }

    /** All members of the company; a colleague opens the person, oneself the profile; next opens the company chat. */
    @Test
    public void companyMembers() {
        // The colleague is set up first so that the admin's session is the one in effect when the
        // screen opens.
        UserModel colleague = Team.colleague();
        UserModel admin = Sessions.loginAdmin();
        ContactsActivity screen = open(ContactsActivity.CONTACT_TYPE_COMPANY);
        ListView list = screen.findViewById(R.id.company_member_list);
        // The test waits for the colleague's row itself, not a row count, and the admin's row is
        // then looked up in the same loaded list.
        waitFor("the members", () -> row(list, colleague.getUid()) >= 0);
        // Tapping one's own row starts UserInfoActivity, while a colleague's row starts
        // PersonDetailActivity with the uid in "extra_key".
        assertEquals(UserInfoActivity.class.getName(), tapRow(screen, list, row(list, admin.getUid())).getComponent().getClassName());
        Intent person = tapRow(screen, list, row(list, colleague.getUid()));
        assertEquals(PersonDetailActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(colleague.getUid(), person.getIntExtra("extra_key", 0));

        // The next step opens the company chat, and the conversation row it leaves in the local
        // database is read back below.
        tap(screen, R.id.next_step_layout);
        Intent chat = nextStarted(screen);
        assertEquals(ChatMsgViewActivity.class.getName(), chat.getComponent().getClassName());
        // The row is queried with the company id as both the first and the last key, which is
        // where the group conversation is expected to be stored.
        RecvInfoModel group = PrintsDatabaseHelper.getInstance().getRecvInfoDao()
                .queryRecvInfo(admin.getCompanyid(), 1, 0, admin.getCompanyid());
        assertEquals("Stand-in Print Service Co.", group.getName());
    }

    /** Members in no department: the colleague, not the admin (who is in one). */
    @Test
    public void unassignedMembers() {
        UserModel colleague = Team.colleague();
        UserModel admin = Sessions.loginAdmin();
        // Type 3 lists members who belong to no department.
        ContactsActivity screen = open(3);
        ListView list = screen.findViewById(R.id.company_member_list);
        // ListView.getAdapter() counts footer views too. The wait therefore needs more items than
        // footers, meaning at least one real member row.
        waitFor("the unassigned members", () -> list.getAdapter().getCount() > list.getFooterViewsCount());
        assertTrue(row(list, colleague.getUid()) >= 0);
        assertEquals(-1, row(list, admin.getUid()));
    }

    /** The user's friends (a friend made by the admin); next opens add-a-friend. A missing type closes the screen. */
    @Test
    public void friendsAndBadExtra() {
        UserModel me = Sessions.registerAndLogin(Team.PHONE, "secret1");
        Sessions.loginAdmin();
        // While logged in as admin, the freshly registered user is made a friend through the
        // server before the friend list is opened.
        Team.call(cb -> ServerRequests.submitUserListByType(RuntimeEnvironment.getApplication(), 0, new int[]{me.getUid()}, cb, "friend"));
        // Type 2 lists the signed-in admin's friends.
        ContactsActivity screen = open(2);
        ListView list = screen.findViewById(R.id.company_member_list);
        waitFor("the friend", () -> row(list, me.getUid()) >= 0);
        // Exactly one item, the friend just added, with no other row counted.
        assertEquals(1, list.getAdapter().getCount());
        // The friend list is also written to the local database, and its first stored contact must
        // be the new friend.
        assertEquals(me.getUid(), PrintsDatabaseHelper.getInstance().getFriendContactDao().getAllContacts().get(0).getUid());
        tap(screen, R.id.next_step_layout);
        assertEquals(AddFriendActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // finish() in onCreate: the system goes on to onDestroy without resuming it.
        ContactsActivity bad = Robolectric.buildActivity(ContactsActivity.class, new Intent()).create().get();
        assertTrue(bad.isFinishing());
        // Besides finishing, a missing type shows the extra-error toast.
        assertEquals(bad.getString(R.string.text_extra_error), lastToast());
    }
}
