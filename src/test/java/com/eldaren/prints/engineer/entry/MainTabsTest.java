/*
 * Exercises MainActivity for a logged-in admin. It covers the workbench grid and pager, the
 * contacts tab's customer groups and the double-back exit. It also checks start extras that pick a
 * tab or open a chat, and follows a join-request notice into the conversation list. Server answers
 * and list refreshes arrive later, so checks poll with waitFor, and frame() runs the main looper
 * for 20 ms between polls. The last test chains several screens: it logs in, opens the notices
 * conversation, launches each card's target and records its ids, then deletes one conversation.
 */
package com.eldaren.prints.engineer.entry;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.models.personservice.HouseKeeperGroupModel;
import com.eldaren.prints.engineer.chat.ChatActionsTest;
import com.eldaren.prints.engineer.ui.JoinEnterpriseCheckActivity;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.booking.RefuseBookingActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.create_work.CustomerInfoActivity;
import com.eldaren.prints.engineer.ui.organization.OrganizationActivity;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** The main tabs of a logged-in admin; the system's cards of the seeded orders. */
public class MainTabsTest extends AppTestCase {

    /**
     * Runs the main looper for 20 ms so delayed posts such as adapter refreshes can run; polling
     * loops call it so each poll sees the latest state.
     */
    static void frame() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    @Test
    public void tabsShowWorkbenchTilesTokensAndBackTwiceLeaves() {
        int company = Sessions.loginAdmin().getCompanyid();
        // Creates two temporary factories in the admin's company; North's id is kept to check the
        // extra sent when its group row is tapped.
        int north = Sessions.call(cb -> ServerRequests.createTempFactory(getApplication(), "North Printing", company,
                new java.util.ArrayList<>(), cb, "t")).optInt("factory_id");
        Sessions.call(cb -> ServerRequests.createTempFactory(getApplication(), "South Copy Shop", company, new java.util.ArrayList<>(), cb, "t"));
        MainActivity main = launch(MainActivity.class).get();
        // Waits until the main screen's token refresh has stored a token at index 3 before the
        // tiles are inspected.
        waitFor("the qiniu tokens", () -> !AppPrefs.getQiniuToken(3).isEmpty());
        frame();
        GridView tiles = main.findViewById(R.id.gv_work_list);
        assertNotNull(tiles);
        assertTrue(tiles.getAdapter().getCount() > 2);
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount());
        // Clicking tile 0 must start some screen; which screen it starts is not checked.
        tiles.performItemClick(null, 0, 0);
        assertNotNull(nextStarted(main));
        waitFor("the colleagues stored", () -> !PrintsDatabaseHelper.getInstance().getDepartmentContactDao().queryUnassigned().isEmpty());
        tap(main, R.id.my_colleague_layout);
        assertEquals(OrganizationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // the contacts tab's groups, one a customer (the companies served and the two added); a row opens the customer
        ListView groups = main.findViewById(R.id.my_team_list);
        // Polls until there are exactly four rows; a lower count means the customers have not all
        // loaded yet.
        waitFor("the customers' groups", () -> groups.getAdapter().getCount() == 4);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            names.add(((HouseKeeperGroupModel) groups.getAdapter().getItem(i)).getName());
        }
        assertTrue(names.contains("South Copy Shop"));
        // The row is found by name, so the test does not rely on the order of the groups.
        groups.performItemClick(null, names.indexOf("North Printing"), 0);
        Intent customer = nextStarted(main);
        assertEquals(CustomerInfoActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals(north, customer.getIntExtra("extra_fac_id", 0));
        // The -1 default makes a missing factory_is_temp extra fail the check, rather than pass as
        // a temporary factory.
        assertEquals(1, customer.getIntExtra("factory_is_temp", -1));
        // The first back press only warns with the exit toast; the second one finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(main.getString(R.string.text_exit_tips), lastToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void extrasPickTheTabOrOpenTheNotifiedChat() {
        Sessions.loginAdmin();
        Shadows.shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // extra_show_tab_index chooses the page shown at start, which is then read from the pager.
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("extra_show_tab_index", 2)).get();
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        RecvInfoModel conversation = new RecvInfoModel();
        // The notified message's conversation has the current user as its sender; with from_notify
        // set, MainActivity must forward it to ChatMsgViewActivity.
        conversation.setFromId(AppPrefs.getUid());
        MessageModel message = new MessageModel();
        message.setRecvInfoModel(conversation);
        main = launch(MainActivity.class, new Intent().putExtra("from_notify", true).putExtra("extra_notification_msg", message)).get();
        assertEquals(ChatMsgViewActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void joinRequestNoticeReachesTheAdminsConversationList() throws Exception {
        int applicant = Sessions.registerAndLogin("13933334444", "secret1").getUid();
        // Holds the callback's code; it starts at 1, so the wait below ends only once a success
        // code of 0 has been written.
        int[] ret = {1};
        ServerRequests.submitCompanyApproval(getApplication(), ApprovalTest.COMPANY, "Wang", null,
                new com.eldaren.prints.engineer.net.ApiCallback() {
                    public void onSuccess(org.json.JSONObject r, int code, String m, String p) { ret[0] = code; }
                    public void onError() { }
                }, "company_approve_commits");
        waitFor("the join request", () -> ret[0] == 0);

        Activity login = launch(LoginActivity.class).get();
        type(login, R.id.account_edittext, Backend.ADMIN_PHONE);
        type(login, R.id.password_edittext, Backend.ADMIN_PASSWORD);
        tap(login, R.id.login_btn);
        waitForStart(login);
        waitFor("the notice stored", () -> !PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryAllRecvInfo().isEmpty());
        // the conversation list reloads at most every 500 ms, process-wide (earlier tests' lists heard the notice too)
        Thread.sleep(500);
        MainActivity main = launch(MainActivity.class).get();
        ListView list = main.findViewById(R.id.msg_list);
        waitFor("the notices in the conversation list", () -> {
            frame();
            // Expects two conversation rows below the headers: the join request's and the system
            // notices'.
            return list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 2;
        });
        // the join request and the system's seven cards of the seeded orders and bookings
        waitFor("the unread badge", () -> "8".equals(text(main, R.id.unread_msg_point_tv)));
        int row = list.getHeaderViewsCount();
        // Chooses the notices row: if the first row below the headers comes from uid 1 it is used,
        // otherwise the next row is. With one header, row ends up as 1 or 2.
        row += ((RecvInfoModel) list.getAdapter().getItem(row)).getFromId() == 1 ? 0 : 1;
        // the notices' conversation takes its sender's name (262160 of uid 1)
        int notices = row;
        waitFor("the notices' name", () -> {
            frame();
            return "System Notices".equals(((android.widget.TextView) list.getAdapter().getView(notices, null, list)
                    .findViewById(R.id.recv_info_name_tv)).getText().toString());
        });
        list.performItemClick(null, row, 0);
        Intent toCards = nextStarted(main);
        assertEquals(ChatMsgViewActivity.class.getName(), toCards.getComponent().getClassName());

        // each card stays and opens its screen
        ChatMsgViewActivity cards = launch(ChatMsgViewActivity.class, toCards).get();
        ListView chat = cards.findViewById(R.id.chat_list);
        // Counts only message rows by subtracting header and footer views.
        waitFor("the cards", () -> chat.getAdapter().getCount() - chat.getHeaderViewsCount() - chat.getFooterViewsCount() == 7);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            if (chat.getAdapter().getItem(i) instanceof MessageModel) {
                chat.getAdapter().getView(i, null, chat).findViewById(R.id.msg_content_container).performClick();
                Intent started = nextStarted(cards);
                Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().get();
                // A refused booking shows its reason rather than a company name, so the polled
                // field depends on the screen type.
                int shown = screen instanceof RefuseBookingActivity ? R.id.reason_tv : R.id.company_name_tv;
                waitFor("the screen's order", () -> !text(screen, shown).isEmpty());
                // Reads the id from whichever extra the target uses, trying extra_trouble_id, then
                // extra_task_id, then res_task_id; the user comes from extra_from, else uid, else
                // 0.
                opened.add(screen.getClass().getSimpleName() + " " + started.getIntExtra("extra_trouble_id",
                        started.getIntExtra("extra_task_id", started.getIntExtra("res_task_id", 0))) + " "
                        + started.getIntExtra("extra_from", started.getIntExtra("uid", 0)));
            }
        }
        // Follows the card order in the chat list: three work details, three available orders and
        // one refused booking tied to the admin's uid.
        assertEquals(Arrays.asList("WorkDetailActivity 1 2", "WorkDetailActivity 2 27", "WorkDetailActivity 3 2",
                "AvialableOrderDetailActivity 301 0", "AvialableOrderDetailActivity 302 0", "AvialableOrderDetailActivity 303 0",
                "RefuseBookingActivity 303 " + AppPrefs.getUid()), opened);

        // the join request's card opens the request.
        list.performItemClick(null, list.getHeaderViewsCount() * 2 + 1 - row, 0);
        ChatMsgViewActivity request = launch(ChatMsgViewActivity.class, nextStarted(main)).get();
        waitFor("the notice", () -> request.<ListView>findViewById(R.id.chat_list).getAdapter().getCount() > 0);
        ChatActionsTest.tapCard(request, "Wang: " + ApprovalTest.COMPANY);
        Intent check = nextStarted(request);
        assertEquals(JoinEnterpriseCheckActivity.class.getName(), check.getComponent().getClassName());
        // The check screen must receive the applicant's uid that was saved at the start.
        assertEquals(applicant, check.getIntExtra("extra_check_id", 0));

        // Long-pressing the notices row and confirming deletes that conversation, leaving only the
        // join request's conversation stored.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        assertEquals(1, PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryAllRecvInfo().size());
    }
}
