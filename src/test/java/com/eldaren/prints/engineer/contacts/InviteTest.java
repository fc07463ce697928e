/*
 * Walks the invite screens and the join-request review between two accounts. The admin sends or
 * reviews, and the user registered with Team.PHONE receives or applies. acceptInviteFromList sends
 * two invites, accepts the first from the list and waits until the stored user holds the company;
 * the second is then refused. refuseThenHide refuses an invite, answers it again and hides it with
 * a long-press and a dialog confirm. reviewJoinRequest has the user apply, then the admin accepts
 * through a dialog and a later decision is refused as expired.
 */
package com.eldaren.prints.engineer.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.InviteModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.InviteAssistantActivity;
import com.eldaren.prints.engineer.ui.InviteDetailActivity;
import com.eldaren.prints.engineer.ui.JoinEnterpriseCheckActivity;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An invite into the company, listed for the invitee, accepted or refused; a request to join reviewed. */
public class InviteTest extends AppTestCase {

    /**
     * Every test registers or logs in this account as the invitee or the applicant.
     */
    private static final String PHONE = Team.PHONE;

    /** The invitee's list shows the invites; accepting one puts the invitee into the company and opens the main tabs; a second is refused. */
    @Test
    public void acceptInviteFromList() {
        int company = Sessions.loginAdmin().getCompanyid();
        // Team.invite is expected to return 0 for each invite. Two invites to the same phone must
        // give two rows in the invitee's list.
        assertEquals(0, Team.invite(PHONE, company));
        assertEquals(0, Team.invite(PHONE, company));
        // Registering after the invites means the new account signs in with invites already
        // waiting.
        Sessions.registerAndLogin(PHONE, "secret1");

        InviteAssistantActivity list = launch(InviteAssistantActivity.class).get();
        ListView rows = list.findViewById(R.id.invite_list_lv);
        // The list fills after launch, so the test polls until exactly two rows are shown, one for
        // each invite.
        waitFor("the invite rows", () -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent detail = nextStarted(list);
        // The row's invite reaches the detail screen as a serialized extra, and its name is the
        // inviting admin's.
        InviteModel invite = (InviteModel) detail.getSerializableExtra("extra_invite_model");
        assertEquals("Stand-in Admin", invite.getName());

        // Robolectric only records an activity start, so the captured intent is launched by hand
        // to get the detail screen.
        InviteDetailActivity screen = launch(InviteDetailActivity.class, detail).get();
        assertEquals("Stand-in Print Service Co.", text(screen, R.id.company_name_tv));
        tap(screen, R.id.accept_btn);
        assertEquals(MainActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
        // The accept and a user refresh go out together; the refresh after the accept's reply stores the company.
        waitFor("the new company stored", () -> PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getCompanyid() == company);
        // After the wait, the same stored user must also be marked approved.
        assertTrue(PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().isApproved());

        // The second invite, once in a company: refused as such, and the screen closes.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        InviteDetailActivity second = launch(InviteDetailActivity.class, nextStarted(list)).get();
        tap(second, R.id.accept_btn);
        // Accepting while already in a company is answered with the already-in-a-company toast.
        waitFor("the refusal", () -> second.getString(R.string.text_aledy_have_comany).equals(lastToast()));
    }

    /** A refused invite stays out of the company; answering it again is refused; hiding it empties the list. */
    @Test
    public void refuseThenHide() {
        int company = Sessions.loginAdmin().getCompanyid();
        assertEquals(0, Team.invite(PHONE, company));
        Sessions.registerAndLogin(PHONE, "secret1");
        InviteAssistantActivity list = launch(InviteAssistantActivity.class).get();
        ListView rows = list.findViewById(R.id.invite_list_lv);
        // A single invite was sent, so exactly one row is expected.
        waitFor("the invite row", () -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent detail = nextStarted(list);

        InviteDetailActivity screen = launch(InviteDetailActivity.class, detail).get();
        tap(screen, R.id.refuse_btn);
        // lastToast() can be null before any toast, so it is checked first and equals is never
        // called on null.
        waitFor("the refusal", () -> lastToast() != null && lastToast().equals(screen.getString(R.string.text_refused)));
        // After a refusal, the stored user still has company id 0.
        assertEquals(0, PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getCompanyid());

        // Answering the same invite again: the stand-in refuses, the screen still refreshes and closes.
        InviteDetailActivity again = launch(InviteDetailActivity.class, detail).get();
        tap(again, R.id.accept_btn);
        waitFor("the screen to close", again::isFinishing);
        assertEquals(0, PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getCompanyid());

        // The long-press goes straight to the list's listener with a null view. The confirm button
        // of the newest dialog is then clicked to hide the invite.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        // The hidden invite leaves once the list reloads, so the test polls for an empty adapter.
        waitFor("the hidden invite to leave the list", () -> rows.getAdapter().getCount() == 0);
    }

    /** The admin reviews a request to join the company: sees the applicant, can call, accepts; a second decision is refused. */
    @Test
    public void reviewJoinRequest() {
        UserModel applicant = Sessions.registerAndLogin(PHONE, "secret1");
        // The applicant files a join request naming the company and a person, with null passed as
        // the third argument.
        Team.call(cb -> ServerRequests.submitCompanyApproval(RuntimeEnvironment.getApplication(),
                "Stand-in Print Service Co.", "Zhao Liu", null, cb, "join"));
        int company = Sessions.loginAdmin().getCompanyid();

        // The review screen looks the request up by the applicant's uid.
        Intent check = new Intent().putExtra("extra_check_id", applicant.getUid());
        JoinEnterpriseCheckActivity screen = launch(JoinEnterpriseCheckActivity.class, check).get();
        // The request details load after launch, so the phone field is polled. The name and the
        // visible action row are checked once it is filled.
        waitFor("the request", () -> PHONE.equals(text(screen, R.id.user_phone_tv)));
        assertEquals("Zhao Liu", text(screen, R.id.user_name_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.opt_layout).getVisibility());
        tap(screen, R.id.user_phone_tv);
        // Tapping the phone field starts an intent whose data is a tel: URI of that number.
        assertEquals("tel:" + PHONE, nextStarted(screen).getDataString());

        tap(screen, R.id.accept_btn);
        // Accepting needs a confirm in a dialog, after which the screen finishes with a success
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor("the decision", screen::isFinishing);
        assertEquals(screen.getString(R.string.text_operation_success), lastToast());
        // Logging in as the applicant reads the server's view of them, and their company must now
        // be the admin's.
        assertEquals(company, Sessions.login(PHONE, "secret1").getCompanyid());

        // login(PHONE) replaced the admin session, so the admin logs in again before reopening the
        // same request.
        Sessions.loginAdmin();
        JoinEnterpriseCheckActivity again = launch(JoinEnterpriseCheckActivity.class, check).get();
        // A request already decided shows the checked-info block with the agree status and the
        // deciding admin's name.
        waitFor("the decided request", () -> again.findViewById(R.id.checked_info_layout).getVisibility() == View.VISIBLE);
        assertEquals(again.getString(R.string.text_checked_info_agree), text(again, R.id.check_status_info_tv));
        assertEquals("Stand-in Admin", text(again, R.id.checker_name_tv));
        // A second decision on an accepted request is refused with the expired toast.
        tap(again, R.id.refuse_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor("the refusal", () -> again.getString(R.string.text_join_info_expired).equals(lastToast()));
    }
}
