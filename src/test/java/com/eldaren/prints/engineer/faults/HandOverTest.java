/*
 * Exercises the ways a fault order leaves the engineer holding it: refusing it in their own words,
 * handing it to a colleague with a reason, and an admin assigning a waiting order to a colleague
 * or to everyone. The chain of detail, contacts and reason screens is driven by launching each
 * started intent by hand. Results are then passed back innermost first through result, as no
 * system returns them. The refusal test goes on to find the dispatcher's chat card, the status
 * screen's search and the refusal row in the trace.
 */
package com.eldaren.prints.engineer.faults;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.chat.ChatActionsTest;
import com.eldaren.prints.engineer.chat.ChatTravelTest;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.LocalEngineerStatusActivity;
import com.eldaren.prints.engineer.ui.TroubleTraceActivity;
import com.eldaren.prints.engineer.ui.TrunOrderReasonActivity;
import com.eldaren.prints.engineer.ui.TurnOrderContactsActivity;
import com.eldaren.prints.engineer.ui.ViewRefuseWorkActivity;
import com.eldaren.prints.engineer.ui.WorkDetailActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Refusing an order, handing it over, an admin assigning one, and the refusal seen from the trace. */
public class HandOverTest extends FaultCase {

    /** The last list view under the view: a DialogPlus sheet sits after the screen's own views. */
    static AbsListView sheet(View view) {
        // Unlike list, which returns the first match, this keeps walking depth-first and lets each
        // later match replace found. The last list met in drawing order wins, and that is the
        // sheet appended after the screen's views.
        AbsListView found = view instanceof AbsListView ? (AbsListView) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView inner = sheet(((ViewGroup) view).getChildAt(i));
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    /** Picks the colleague by name in the hand-over list. */
    static void pick(TurnOrderContactsActivity contacts, String name) {
        AbsListView members = list(contacts.findViewById(R.id.company_member_list));
        // The member list fills after launch, so its rows are awaited before being searched.
        waitFor("the colleagues", () -> rows(members) > 0);
        for (int row = 0; row < rows(members); row++) {
            // Adapter items are read as UserModel and matched on the display name, and the first
            // match is tapped.
            if (name.equals(((UserModel) members.getAdapter().getItem(row)).getName())) {
                tapRow(members, row);
                return;
            }
        }
        // A name that is not listed fails the test instead of tapping nothing.
        throw new AssertionError(name + " is not offered");
    }

    @Test
    public void refuseInOwnWordsThenSeeTheRefusalFromTheTrace() {
        Sessions.loginAdmin();
        WorkDetailActivity detail = WorkDetailTest.open(DISPATCHED, 2);
        tap(detail, R.id.refuse_custom_work_btn);
        // Tapping row 2 of the refuse sheet opens a text-input dialog. The dialog is captured
        // before OK, so the same dialog can be filled after the empty confirm is rejected.
        tapRow(sheet(detail.getWindow().getDecorView()), 2);
        Dialog input = ShadowDialog.getLatestDialog();
        // Confirming with an empty field only toasts, and ok() later finds this dialog still
        // showing.
        ok();
        assertEquals(detail.getString(R.string.text_e_refuse_reason), lastToast());
        // The reason field is reached as the first child of the dialog's content layout.
        EditText reason = (EditText) ((ViewGroup) input.findViewById(R.id.dialog_content_layout)).getChildAt(0);
        reason.setText("No parts for this model");
        ok();
        waitFor("the refusal taken", detail::isFinishing);
        // the dispatcher's card opens the order's search for an engineer
        ServerRequests.pullNews(detail);
        String card = "A work order is searching for an engineer again: Paper jams in tray 2";
        waitFor("the notices", () -> PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryRecvInfo(1, 0, 0, 0) != null);
        ChatMsgViewActivity cards = ChatTravelTest.openChat(1);
        // The card is matched on its exact text among the messages the chat shows.
        waitFor("the card shown", () -> ChatTravelTest.shown(cards).stream().anyMatch(m -> card.equals(m.getMsg())));
        ChatActionsTest.tapCard(cards, card);
        Intent toStatus = nextStarted(cards);
        assertEquals(DISPATCHED, toStatus.getIntExtra(LocalEngineerStatusActivity.EXTRA_TROUBLE_ID, 0));
        LocalEngineerStatusActivity status = launch(LocalEngineerStatusActivity.class, toStatus).get();
        waitFor("the search", () -> text(status, R.id.trouble_status_tv).equals(status.getString(R.string.text_local_engineer_work_state_searching)));
        // With the order searching again, the status screen lists exactly one engineer.
        assertEquals(1, list(status.findViewById(R.id.engineer_lv)).getAdapter().getCount());


        // The first detail screen finished after the refusal, so a new one is opened, and the
        // refusal is expected as the trace's last row.
        TroubleTraceActivity trace = WorkDetailTest.trace(WorkDetailTest.open(DISPATCHED, 2));
        int last = rows(list(trace.findViewById(R.id.trouble_trace_listview))) - 1;
        WorkDetailTest.traceRow(trace, last).findViewById(R.id.trace_content_layout).performClick();
        // Tapping the row's content starts ViewRefuseWorkActivity, which is then launched from
        // that started intent.
        ViewRefuseWorkActivity refusal = launch(ViewRefuseWorkActivity.class, waitForStart(trace)).get();
        waitFor("the refusal", () -> text(refusal, R.id.refuse_reason_tv).equals("No parts for this model"));
        assertEquals("Stand-in Admin", text(refusal, R.id.trace_persion_name_tv));
    }

    @Test
    public void handOverToAColleagueWithAReason() {
        // colleague registers a second user and has the admin accept them into the company, then
        // leaves the admin logged in, so the detail screen belongs to the admin.
        colleague();
        WorkDetailActivity detail = WorkDetailTest.open(DISPATCHED, 2);
        tap(detail, R.id.give_up_btn);
        Intent toContacts = waitForStart(detail);
        TurnOrderContactsActivity contacts = launch(TurnOrderContactsActivity.class, toContacts).get();
        pick(contacts, "Stand-in Engineer");
        Intent toReason = waitForStart(contacts);
        TrunOrderReasonActivity reason = launch(TrunOrderReasonActivity.class, toReason).get();
        assertEquals("Stand-in Engineer", text(reason, R.id.user_name_tv));
        tap(reason, R.id.next_step_layout);
        // An empty reason is refused with a toast, and nothing is started or sent.
        assertEquals(reason.getString(R.string.text_e_please_input_reason), lastToast());
        type(reason, R.id.reason_desc_ed, "Too far away");
        tap(reason, R.id.next_step_layout);
        // The reason screen's result goes to the contacts screen first and then the contacts
        // screen's to the detail screen, which finishes once the hand-over is taken.
        result(contacts, toReason, reason);
        result(detail, toContacts, contacts);
        waitFor("the hand-over taken", detail::isFinishing);

        WorkDetailActivity after = WorkDetailTest.open(DISPATCHED, 2);
        waitFor("the give-up panel", () -> after.findViewById(R.id.give_up_layout).getVisibility() == View.VISIBLE);
        assertEquals("Too far away", text(after, R.id.give_up_reason_tv));
        // After the hand-over, the step controls are hidden and the give-up panel shows the reason
        // typed above.
        assertEquals(View.GONE, after.findViewById(R.id.custom_work_send_status_layout).getVisibility());
    }

    @Test
    public void adminAssignsAWaitingOrderOnce() {
        colleague();
        WorkDetailActivity detail = WorkDetailTest.open(WAITING, 27);
        tap(detail, R.id.next_step_layout);
        Intent toContacts = waitForStart(detail);
        // In the admin's assign flow, the contacts intent carries extra_contain_self set to 1.
        assertEquals(1, toContacts.getIntExtra("extra_contain_self", 0));
        TurnOrderContactsActivity contacts = launch(TurnOrderContactsActivity.class, toContacts).get();
        pick(contacts, "Stand-in Engineer");
        // Here picking a colleague asks for confirmation instead of starting the reason screen as
        // in the hand-over.
        ok();
        result(detail, toContacts, contacts);
        waitFor("the assignment", () -> detail.getString(R.string.text_e_assign_success).equals(lastToast()));
        // assigned, the order can not be given out again from here
        tap(detail, R.id.next_step_layout);
        assertEquals(null, nextStarted(detail));
        // The dialog shown in place of the contacts screen closes the detail screen on OK.
        ok();
        assertTrue(detail.isFinishing());

        // the engineer now holds it, at its first step
        Sessions.login(COLLEAGUE_PHONE, COLLEAGUE_PASSWORD);
        // Logged in as the colleague, the same waiting order shows the step controls with the
        // first step enabled.
        WorkDetailActivity his = WorkDetailTest.open(WAITING, 2);
        assertEquals(View.VISIBLE, his.findViewById(R.id.custom_work_send_status_layout).getVisibility());
        assertTrue(his.findViewById(R.id.send_status_0).isEnabled());
    }

    @Test
    public void adminAssignsAWaitingOrderToAnyone() {
        // Only the admin is logged in and no colleague is created, since the all-users row needs
        // none.
        Sessions.loginAdmin();
        WorkDetailActivity detail = WorkDetailTest.open(WAITING, 27);
        tap(detail, R.id.next_step_layout);
        Intent toContacts = waitForStart(detail);
        TurnOrderContactsActivity contacts = launch(TurnOrderContactsActivity.class, toContacts).get();
        // The all-users row replaces picking one colleague, and the confirm-then-result sequence
        // matches the single assignment.
        tap(contacts, R.id.alluser_info_layout);
        ok();
        result(detail, toContacts, contacts);
        waitFor("the assignment", () -> detail.getString(R.string.text_e_assign_success).equals(lastToast()));
    }
}
