/*
 * Tests the admin side of communities end to end, switching the logged-in user through Sessions
 * between the seeded admin and the customer engineer. Each test creates its own community through
 * CommunityTest.createCommunity, then drives the screens with CompanyCase helpers: open follows
 * the intent a screen started, and returnTo hands a child's result back to the screen that started
 * it. The chat-based tests first clear any chat with noChatInFront and connect the websocket, then
 * open the chat and wait for the message rows. Checks cover the views, toasts, member counts and
 * rows in the local database.
 */
package com.eldaren.prints.engineer.company;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.chat.ChatTravelTest;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.company_home.ChooseCommunityTypeActivity;
import com.eldaren.prints.engineer.ui.company_home.CommunityAdminActivity;
import com.eldaren.prints.engineer.ui.company_home.CommunityApplyDetailActivity;
import com.eldaren.prints.engineer.ui.company_home.CommunityApplyListActivity;
import com.eldaren.prints.engineer.ui.company_home.CommunityDetailActivity;
import com.eldaren.prints.engineer.ui.company_home.CommunityInfoActivity;
import com.eldaren.prints.engineer.ui.company_home.CommunityManagerActivity;
import com.eldaren.prints.engineer.ui.company_home.CommunitySetActivity;
import com.eldaren.prints.engineer.ui.company_home.InputApplyCommunityReasonActivity;
import com.eldaren.prints.engineer.ui.company_home.RecommendCommunityListActivity;
import com.eldaren.prints.engineer.ui.company_home.SendApplyCommunitySuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Applying to a private community, reviewing it, managing a community, recommending one. */
public class CommunityAdminTest extends CompanyCase {

    /**
     * Opens the info screen for that community id and waits until the name is filled in, which
     * shows that the screen's load has finished.
     */
    private static CommunityInfoActivity info(int id) {
        CommunityInfoActivity info = launch(CommunityInfoActivity.class, new Intent().putExtra("key_community_id", id)).get();
        waitFor("the community", () -> !text(info, R.id.tv_name).isEmpty());
        return info;
    }

    /** The application reaches the admin as a msgtype-22 message in his chat, whose button opens the applications. */
    @Test
    public void appliesToPrivateCommunityAndAdminAgrees() throws Exception {
        // Clears any chat left in front before the chat with the applicant is opened later.
        new ChatTravelTest().noChatInFront();
        // The admin creates it with isPrivate 1, so outsiders must apply to join it.
        int id = CommunityTest.createCommunity(Sessions.loginAdmin(), "Service managers", 1);
        // The customer engineer now becomes the logged-in user, so the application and the level
        // name below are theirs.
        UserModel applicant = Sessions.login(CUSTOMER_PHONE, Backend.ADMIN_PASSWORD);
        // Sets the applicant's level name, which the admin's application row shows in full-width
        // parentheses further on.
        send(cb -> ServerRequests.updateLevelName(RuntimeEnvironment.getApplication(), 0, "Senior engineer", cb, "level"));
        CommunityInfoActivity info = info(id);
        // For a non-member of a private community, only the apply button is visible and the join
        // button is hidden.
        assertTrue(info.findViewById(R.id.vg_apply).isShown());
        assertFalse(info.findViewById(R.id.vg_add).isShown());
        tap(info, R.id.vg_apply);
        InputApplyCommunityReasonActivity apply = open(info, InputApplyCommunityReasonActivity.class);
        type(apply, R.id.reason_et, "We run forty copiers");
        tap(apply, R.id.next_step_layout);
        assertEquals(SendApplyCommunitySuccessActivity.class.getName(), waitForStart(apply).getComponent().getClassName());
        // A second application from a fresh reason screen, while the first one is still pending,
        // must be refused with the waiting-for-review toast.
        InputApplyCommunityReasonActivity again = launch(InputApplyCommunityReasonActivity.class,
                new Intent().putExtra("extra_community_id", id)).get();
        type(again, R.id.reason_et, "Please");
        tap(again, R.id.next_step_layout);
        waitFor("refused", () -> "the application is waiting for review".equals(lastToast()));

        // Switches to the admin and connects, so the pending application arrives as the single
        // message in the applicant's chat.
        Sessions.loginAdmin();
        ChatTravelTest.connect();
        ChatMsgViewActivity chat = ChatTravelTest.openChat(applicant.getUid());
        waitFor("the application in the chat", () -> ChatTravelTest.shown(chat).size() == 1);
        View card = ChatTravelTest.row(chat, 0);
        assertEquals("We run forty copiers", ((TextView) card.findViewById(R.id.apply_desc_tv)).getText().toString());
        // The card's button must lead to the application list screen, which open checks.
        card.findViewById(R.id.check_apply_list_btn).performClick();
        CommunityApplyListActivity list = open(chat, CommunityApplyListActivity.class);
        ListView rows = list.findViewById(R.id.apply_list);
        // The adapter count includes header and footer views, so they are subtracted to leave
        // exactly one application.
        waitFor("the application", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
        Object row = rows.getAdapter().getItem(rows.getHeaderViewsCount());
        // Builds the row view straight from the adapter with no recycled view, then clicks its
        // buttons directly.
        android.view.View rowView = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        // The expected text contains the level name set earlier, enclosed in full-width
        // parentheses.
        assertEquals("Customer Works Engineer（Senior engineer）Customer Works",
                ((TextView) rowView.findViewById(R.id.name_tv)).getText().toString());
        rowView.findViewById(R.id.apply_layout).performClick();
        CommunityApplyDetailActivity detail = open(list, CommunityApplyDetailActivity.class);
        assertEquals("We run forty copiers", text(detail, R.id.apply_reason_tv));
        // Agrees from the list row; the wait passes once that same row's status label reads
        // agreed.
        rowView.findViewById(R.id.agree_btn).performClick();
        waitFor("agreed", () -> list.getString(R.string.text_agree_already).equals(
                ((android.widget.TextView) rowView.findViewById(R.id.status_tv)).getText().toString()));
        // Agreeing once more from the detail screen must be refused, because the list already
        // reviewed the application.
        tap(detail, R.id.agree_btn);
        waitFor("already reviewed", () -> detail.getString(R.string.text_apply_already_review).equals(lastToast()));
        // Two members now: the admin who created it and the accepted applicant.
        assertEquals("2", text(info(id), R.id.tv_p_num));
    }

    @Test
    public void managesCommunityNameTypeAndAdmins() {
        // Adds a colleague to the admin's company, so the admin picker below lists someone besides
        // the admin.
        colleague("13900000124");
        int id = CommunityTest.createCommunity(Sessions.loginAdmin(), "Toner talk", 0);
        CommunityManagerActivity manager = launch(CommunityManagerActivity.class, new Intent().putExtra("key_id", id)).get();
        waitFor("the community", () -> "Toner talk".equals(text(manager, R.id.tv_community_name)));

        tap(manager, R.id.vg_community_name);
        // Each edit screen is launched from the intent the manager started, and its result is fed
        // back with returnTo, after which the manager shows the new value.
        Intent setIntent = nextStarted(manager);
        CommunitySetActivity set = launch(CommunitySetActivity.class, setIntent).get();
        type(set, R.id.remark_et, "Toner club");
        tap(set, R.id.next_step_layout);
        waitFor("saved", set::isFinishing);
        returnTo(manager, setIntent, set);
        waitFor("the new name", () -> "Toner club".equals(text(manager, R.id.tv_community_name)));

        tap(manager, R.id.vg_community_type);
        Intent typeIntent = nextStarted(manager);
        ChooseCommunityTypeActivity type = launch(ChooseCommunityTypeActivity.class, typeIntent).get();
        tap(type, R.id.type_choose_private_layout);
        tap(type, R.id.next_step_layout);
        waitFor("set private", type::isFinishing);
        returnTo(manager, typeIntent, type);
        waitFor("private", () -> manager.getString(R.string.text_community_type_private).equals(text(manager, R.id.tv_community_type)));

        GridView admins = manager.findViewById(R.id.person_group_gv);
        // Kept so that the grid can be checked afterwards to have grown by exactly one tile.
        int tiles = admins.getAdapter().getCount();
        // Tapping the tile at position 1 starts the admin picker, which is launched next.
        admins.performItemClick(null, 1, 1);
        Intent adminIntent = nextStarted(manager);
        CommunityAdminActivity add = launch(CommunityAdminActivity.class, adminIntent).get();
        ListView people = add.findViewById(R.id.my_list);
        waitFor("the company's people", () -> people.getAdapter().getCount() > 1);
        // Selects only the first listed person whose uid differs from the admin's, then stops.
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            if (((UserModel) people.getAdapter().getItem(i)).getUid() != Sessions.loginAdmin().getUid()) {
                people.performItemClick(null, i, i);
                break;
            }
        }
        tap(add, R.id.next_step_layout);
        waitFor("admins set", add::isFinishing);
        returnTo(manager, adminIntent, add);
        waitFor("a second admin", () -> admins.getAdapter().getCount() == tiles + 1);

        // A new detail screen opened by id must show the name saved above.
        CommunityDetailActivity detail = launch(CommunityDetailActivity.class, new Intent().putExtra("key_community_id", id)).get();
        waitFor("the detail", () -> "Toner club".equals(text(detail, R.id.tv_name)));
        assertEquals("Stand-in Print Service Co.", text(detail, R.id.tv_c_name));
    }

    @Test
    public void onlyAdminsChangeCommunity() {
        int id = CommunityTest.createCommunity(Sessions.loginAdmin(), "Toner talk", 0);
        // The customer engineer is logged in but is not an admin of this community.
        Sessions.login(CUSTOMER_PHONE, Backend.ADMIN_PASSWORD);
        // Opens the edit screen directly with the community id, a type of 1 and the current name,
        // without going through the manager.
        CommunitySetActivity set = launch(CommunitySetActivity.class, new Intent()
                .putExtra("key_id", id).putExtra("key_type", 1).putExtra("key_body", "Toner talk")).get();
        type(set, R.id.remark_et, "Mine now");
        tap(set, R.id.next_step_layout);
        // Refused with the no-qualification toast; the screen stays open and the name is
        // unchanged.
        waitFor("refused", () -> set.getString(R.string.text_error_no_qual).equals(lastToast()));
        assertFalse(set.isFinishing());
        assertEquals("Toner talk", text(info(id), R.id.tv_name));
    }

    /** The card goes into the chat, the sender's and the peer's, and opens the community. */
    @Test
    public void recommendsJoinedCommunityIntoChat() throws Exception {
        new ChatTravelTest().noChatInFront();
        // Logs in the customer engineer only to read their uid, then logs in the admin, who sends
        // the card.
        int peer = Sessions.login(CUSTOMER_PHONE, Backend.ADMIN_PASSWORD).getUid();
        UserModel admin = Sessions.loginAdmin();
        // The admin creates a public community and, as its admin, is its one joined community.
        int id = CommunityTest.createCommunity(admin, "Toner talk", 0);
        ChatTravelTest.connect();
        // Opens the recommend list for a person chat (chat type 0) with the customer as the peer.
        RecommendCommunityListActivity recommend = launch(RecommendCommunityListActivity.class, new Intent()
                .putExtra("extra_chat_type", 0).putExtra("extra_peer_uid", peer)).get();
        ListView list = recommend.findViewById(R.id.community_list);
        waitFor("joined communities", () -> list.getAdapter().getCount() == 1);
        // Sending with nothing selected only shows the not-selected toast.
        tap(recommend, R.id.next_step_layout);
        assertEquals(recommend.getString(R.string.text_recommend_un_select), lastToast());
        // Selects the single community, passing a view freshly built by the adapter.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        tap(recommend, R.id.next_step_layout);
        waitFor("recommended", recommend::isFinishing);
        // The backend pushes the card back to the sender as well, so the wait is for the peer's
        // entry in the local receive-info table.
        waitFor("the card pushed to the sender", () -> PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryRecvInfo(peer, 0, 0, 0) != null);
        ChatMsgViewActivity mine = ChatTravelTest.openChat(peer);
        waitFor("the sender's card", () -> ChatTravelTest.shown(mine).size() == 1);
        assertEquals("Toner talk", ((TextView) ChatTravelTest.row(mine, 0).findViewById(R.id.community_name_tv)).getText().toString());
        // the sender, a member, is taken to the community's chat
        ChatTravelTest.row(mine, 0).findViewById(R.id.msg_content_container).performClick();
        assertEquals(ChatMsgViewActivity.class.getName(), waitForStart(mine).getComponent().getClassName());
        // The member's click also leaves a local receive-info entry whose gid is this community's
        // id.
        assertEquals(id, PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryRecvInfo(0, 1, 14, id).getGid());

        // Switches to the customer's side with a fresh chat state, logs them in and connects
        // again.
        new ChatTravelTest().noChatInFront();
        Sessions.login(CUSTOMER_PHONE, Backend.ADMIN_PASSWORD);
        ChatTravelTest.connect();
        ChatMsgViewActivity theirs = ChatTravelTest.openChat(admin.getUid());
        waitFor("the peer's card", () -> ChatTravelTest.shown(theirs).size() == 1);
        View card = ChatTravelTest.row(theirs, 0);
        assertEquals("Toner talk", ((TextView) card.findViewById(R.id.community_name_tv)).getText().toString());
        // The peer's card names the admin as the one who recommended it.
        assertEquals(admin.getName(), ((TextView) card.findViewById(R.id.community_referrer_name_tv)).getText().toString());
        card.findViewById(R.id.msg_content_container).performClick();
        Intent community = waitForStart(theirs);
        // The peer is not a member, so the click opens the community info screen for this id
        // instead of its chat.
        assertEquals(CommunityInfoActivity.class.getName(), community.getComponent().getClassName());
        assertEquals(id, community.getIntExtra("key_community_id", 0));
    }
}
