/*
 * Exercises the group chat settings screen and the screens it opens. Each test builds its data
 * through real ServerRequests calls, then drives the activities. The settings helper rebuilds the
 * intent the chat screen sends, and fromType, gid and gtype choose which conversation is loaded.
 * The tests use 8 with the company id, 9 with a peer's uid, 0 with gtype 10 for a created group,
 * and 7 with gtype 14 for a community. After each change, the new state is read from a freshly
 * launched settings screen.
 */
package com.eldaren.prints.engineer.people;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.models.personservice.HouseKeeperGroupModel;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.personservice.AllPersonForGroupActivity;
import com.eldaren.prints.engineer.ui.personservice.ChangeGroupChatNameActivity;
import com.eldaren.prints.engineer.ui.personservice.GroupChatSettingsActivity;
import com.eldaren.prints.engineer.ui.personservice.GroupMainActivity;
import com.eldaren.prints.engineer.ui.steward.SearchFromListActivity;
import com.eldaren.prints.engineer.ui.select_contract.AddChatContractActivity;
import com.eldaren.prints.engineer.ui.select_contract.DeleteChatContractActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A group's settings, its members (added, removed), its name, leaving it, and the important groups. */
public class GroupSettingsTest extends AppTestCase {

    /** The settings screen as the chat screen opens it (Navigator.startGroupChatSettings). */
    private static GroupChatSettingsActivity settings(int fromType, int gid, int gtype) {
        // extra_talk_id is set to the gid, the same slot the one-to-one test fills with the peer's
        // uid, and extra_uid stays 0.
        Intent intent = new Intent().putExtra("extra_from_type", fromType).putExtra("extra_gid", gid)
                .putExtra("extra_gtype", gtype).putExtra("extra_uid", 0).putExtra("extra_talk_id", gid);
        return launch(GroupChatSettingsActivity.class, intent).get();
    }

    /** A chat group of the admin and a new user, made as the member picker makes it (66056). */
    private static int newGroup() {
        // Registering the second user also logs them in, so the admin must log in again before
        // creating the group. Only the other user's uid is passed to createGroup.
        int other = Sessions.registerAndLogin("13900000011", "secret1").getUid();
        Sessions.loginAdmin();
        JSONObject reply = Requests.send(cb -> ServerRequests.createGroup(RuntimeEnvironment.getApplication(), 1,
                new int[]{other}, 0, 0, cb, "t"));
        // optInt gives 0 when the reply has no gid, for example after onError, where send returns
        // an empty object.
        return reply.optInt("gid");
    }

    @Test
    public void companyChatSettingsShowMembersAndImportantGroupIsListed() {
        UserModel admin = Sessions.loginAdmin();
        // The company chat is addressed by the admin's company id as its gid.
        GroupChatSettingsActivity screen = settings(8, admin.getCompanyid(), 0);
        GridView members = screen.findViewById(R.id.my_groups_gv);
        waitFor("the members", () -> members.getAdapter().getCount() > 0);
        // The count is read once after the wait and reused twice: for the all-members label and
        // for the length of the full member list checked at the end.
        int count = members.getAdapter().getCount();
        assertEquals(screen.getString(R.string.text_check_all_members, count), text(screen, R.id.all_member_tv));

        // do-not-disturb is kept on the device; important goes to the stand-in.
        ((CompoundButton) screen.findViewById(R.id.no_disturb_switch)).setChecked(true);
        ((CompoundButton) screen.findViewById(R.id.pinned_chat_switch)).setChecked(true);
        // The switch changes are read back straight from the local recv-info table, without
        // waiting, so those two switches must write the row at once.
        RecvInfoModel stored = PrintsDatabaseHelper.getInstance().getRecvInfoDao()
                .queryRecvInfo(admin.getCompanyid(), 1, 0, admin.getCompanyid());
        assertEquals(1, stored.getIsUnDisturb());
        assertEquals(1, stored.getIsPinned());
        ((CompoundButton) screen.findViewById(R.id.set_important_group_switch)).setChecked(true);

        // the important group is listed.
        GroupMainActivity main = launch(GroupMainActivity.class).get();
        // The group list is opened only after the important switch is on, and must then hold
        // exactly one group.
        ListView list = main.findViewById(R.id.my_team_main_list);
        // The adapter is checked for null because the list may have none until the reply arrives.
        waitFor("the important group", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        Shadows.shadowOf(list).performItemClick(0);
        // Only the started intent's component is checked; the chat screen itself is not launched.
        assertEquals(ChatMsgViewActivity.class.getName(), waitForStart(main).getComponent().getClassName());
        tap(main, R.id.search_layout); // and found by a part of its name
        SearchFromListActivity search = launch(SearchFromListActivity.class, waitForStart(main)).get();
        // substring(1, 4) takes characters 1 to 3 of the group's name, so "abcdef" gives "bcd".
        // The search must therefore match inside a name, not only at its start, and the name needs
        // at least four characters.
        type(search, R.id.search_edit, ((HouseKeeperGroupModel) list.getAdapter().getItem(0)).getName().substring(1, 4));
        ListView found = search.findViewById(R.id.search_list1);
        // The filtered count is asserted without waiting, so the search list must update as the
        // text is typed.
        assertEquals(1, found.getAdapter().getCount());
        Shadows.shadowOf(found).performItemClick(0);
        assertEquals(ChatMsgViewActivity.class.getName(), waitForStart(search).getComponent().getClassName());

        // all members, from the settings screen.
        tap(screen, R.id.check_all_members_layout);
        // The settings screen from the start of the test is reused here. Its full member list must
        // reach the count shown on the label earlier.
        AllPersonForGroupActivity all = launch(AllPersonForGroupActivity.class, waitForStart(screen)).get();
        ListView people = all.findViewById(R.id.choose_engineer_list);
        waitFor("the member list", () -> people.getAdapter().getCount() == count);
    }

    @Test
    public void oneToOneChatSettingsShowThePeer() {
        // The peer is registered before the admin logs back in. With uid and talk id both set to
        // the peer, the first grid item must be the peer.
        int peer = Sessions.registerAndLogin("13900000013", "secret1").getUid();
        Sessions.loginAdmin();
        Intent intent = new Intent().putExtra("extra_from_type", 9).putExtra("extra_gid", 0).putExtra("extra_gtype", 0)
                .putExtra("extra_uid", peer).putExtra("extra_talk_id", peer);
        GroupChatSettingsActivity screen = launch(GroupChatSettingsActivity.class, intent).get();
        GridView members = screen.findViewById(R.id.my_groups_gv);
        waitFor("the peer", () -> members.getAdapter().getCount() > 0);
        assertEquals(peer, ((UserModel) members.getAdapter().getItem(0)).getUid());
    }

    @Test
    public void importantRefusedBySetsSwitchBack() {
        UserModel admin = Sessions.loginAdmin();
        GroupChatSettingsActivity screen = settings(8, admin.getCompanyid(), 0);
        waitFor("the members", () -> ((GridView) screen.findViewById(R.id.my_groups_gv)).getAdapter().getCount() > 0);
        // Marked important elsewhere (another device) after the screen loaded: the stand-in refuses a second mark.
        Requests.send(cb -> ServerRequests.queryMessageType(screen, 0, admin.getCompanyid(), 0, cb, "t"));
        CompoundButton important = screen.findViewById(R.id.set_important_group_switch);
        important.setChecked(true);
        waitFor("the refusal", () -> screen.getString(R.string.text_set_important_group_repeat).equals(lastToast()));
        // After the refusal, the screen must undo the check itself, so isChecked reads false.
        assertFalse(important.isChecked());
    }

    @Test
    public void renameThenQuitGroup() {
        // newGroup leaves the admin logged in, so the admin, as the group's creator, renames it,
        // removes a member and leaves.
        int gid = newGroup();
        GroupChatSettingsActivity screen = settings(0, gid, 10);
        waitFor("the members", () -> ((GridView) screen.findViewById(R.id.my_groups_gv)).getAdapter().getCount() > 0);

        // an empty name is refused on the device; a name is stored and shown.
        tap(screen, R.id.group_chat_title_layout);
        ChangeGroupChatNameActivity rename = launch(ChangeGroupChatNameActivity.class, waitForStart(screen)).get();
        // Whitespace alone counts as empty. The toast is checked right after the tap without
        // waiting, so this refusal happens before any request.
        type(rename, R.id.group_name_et, "  ");
        tap(rename, R.id.next_step_layout);
        assertEquals(rename.getString(R.string.text_cannot_set_empty_group_name), lastToast());
        type(rename, R.id.group_name_et, "Night shift");
        tap(rename, R.id.next_step_layout);
        // The rename screen finishes only after the save. The fresh settings screen then waits for
        // the stored name.
        waitFor("the rename", rename::isFinishing);
        GroupChatSettingsActivity again = settings(0, gid, 10);
        waitFor("the new name", () -> "Night shift".equals(text(again, R.id.group_chat_title_tv)));

        // the group's members to remove (not the company's people); one removed, the settings count one.
        again.onDeleteMember();
        DeleteChatContractActivity remove = launch(DeleteChatContractActivity.class, waitForStart(again)).get();
        ListView removable = remove.findViewById(R.id.my_colleague_list);
        // The picker lists only the other member, neither the admin nor the company's people, so
        // exactly one row is expected.
        waitFor("the other member", () -> removable.getAdapter() != null && removable.getAdapter().getCount() == 1);
        // The ListView's own performItemClick with a null view runs the item-click listener for
        // position 0, which selects the member.
        removable.performItemClick(null, 0, 0);
        tap(remove, R.id.next_step_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor("the removal", remove::isFinishing);
        GroupChatSettingsActivity left = settings(0, gid, 10);
        // A third settings screen confirms the count of one. The screen named again is still open
        // and is reused below for leaving.
        waitFor("one member", () -> left.getString(R.string.text_check_all_members, 1).equals(text(left, R.id.all_member_tv)));

        // leaving, behind a confirm.
        tap(again, R.id.quit_group_chat_btn);
        // Leaving goes through the confirm dialog. Afterwards the screen finishes with RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor("the quit", again::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(again).getResultCode());
        GroupChatSettingsActivity gone = settings(0, gid, 10);
        // Once the admin has left, loading this group's settings fails with the generic
        // request-error toast.
        waitFor("the refusal", () -> gone.getString(R.string.text_request_error).equals(lastToast()));
    }

    @Test
    public void memberLeavesCommunity() throws Exception {
        // Three colleagues join the company, so the add picker offers exactly three. Only the
        // first two are added below.
        int kept = Requests.colleague("13900000016");
        int removed = Requests.colleague("13900000017");
        Requests.colleague("13900000018");
        int admin = Sessions.loginAdmin().getUid();
        // The community is created with the admin as its only member, and its gid is read from the
        // reply.
        int community = Requests.send(cb -> ServerRequests.addCommunity(RuntimeEnvironment.getApplication(), "Copier club", "",
                new JSONArray().put(admin), 0, cb, "t")).optInt("gid");

        // the admin adds two colleagues from the community's settings (66186).
        GroupChatSettingsActivity before = settings(7, community, 14);
        // Community settings show the member count in all_member_in_brand_tv, not all_member_tv.
        waitFor("the admin alone", () -> before.getString(R.string.text_check_all_members, 1).equals(text(before, R.id.all_member_in_brand_tv)));
        before.onAddMember();
        AddChatContractActivity add = launch(AddChatContractActivity.class, waitForStart(before)).get();
        ListView colleagues = add.findViewById(R.id.my_colleague_list);
        // The loop assumes no order in the picker: it matches uids and selects only the kept and
        // removed colleagues, leaving the third unselected.
        waitFor("the colleagues", () -> colleagues.getAdapter() != null && colleagues.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            int uid = ((UserModel) colleagues.getAdapter().getItem(i)).getUid();
            if (uid == kept || uid == removed) {
                // performItemClick(null, i, i) selects row i, passing the position as the row id
                // too.
                colleagues.performItemClick(null, i, i);
            }
        }
        tap(add, R.id.next_step_layout);
        waitFor("the colleagues added", add::isFinishing);
        GroupChatSettingsActivity added = settings(7, community, 14);
        waitFor("three members", () -> added.getString(R.string.text_check_all_members, 3).equals(text(added, R.id.all_member_in_brand_tv)));

        // only the community's members to remove (not the third colleague); one removed (66188); never an admin.
        added.onDeleteMember();
        DeleteChatContractActivity remove = launch(DeleteChatContractActivity.class, waitForStart(added)).get();
        ListView members = remove.findViewById(R.id.my_colleague_list);
        // The two rows are the added colleagues. The third colleague never joined, and the admin
        // is not offered.
        waitFor("the two members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            if (((UserModel) members.getAdapter().getItem(i)).getUid() == removed) {
                members.performItemClick(null, i, i);
            }
        }
        tap(remove, R.id.next_step_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor("the removal", remove::isFinishing);
        // Trying to set the members to just the admin is answered with ret -1. The request uses
        // the finishing removal screen as its Context.
        assertEquals(-1, Requests.send(cb -> ServerRequests.submitCommunityMembers(remove, community, new int[]{admin}, cb, "t")).optInt("ret"));
        // The kept colleague logs in, so the rest of the test runs as an ordinary member.
        Sessions.login("13900000016", "secret1");

        // for a community (fromType 7): admins, members; an ordinary member leaves.
        GroupChatSettingsActivity screen = settings(7, community, 14);
        // Two members remain: the admin and the kept colleague.
        waitFor("the members", () -> screen.getString(R.string.text_check_all_members, 2).equals(text(screen, R.id.all_member_in_brand_tv)));
        tap(screen, R.id.quit_group_chat_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor("the quit", screen::isFinishing);
        // Leaving ends with RESULT_OK. The query below is sent as the member who left.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        // No longer a member: the member list is refused.
        assertEquals(-3, Requests.send(cb -> ServerRequests.queryGroupStatus(screen, 14, community, 7, cb, "t")).optInt("ret"));
    }
}
