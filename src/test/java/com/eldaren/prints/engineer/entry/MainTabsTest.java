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
import com.eldaren.prints.engineer.chat.ChatActionsTest;
import com.eldaren.prints.engineer.ui.JoinEnterpriseCheckActivity;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.organization.OrganizationActivity;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** U1-U5, K6, K8: the main tabs of a logged-in admin. */
public class MainTabsTest extends AppTestCase {

    static void frame() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    @Test
    public void tabsShowWorkbenchTilesTokensAndBackTwiceLeaves() {
        Sessions.loginAdmin();
        MainActivity main = launch(MainActivity.class).get();
        waitFor("the qiniu tokens", () -> !AppPrefs.getQiniuToken(3).isEmpty());
        frame();
        GridView tiles = main.findViewById(R.id.gv_work_list);
        assertNotNull(tiles);
        assertTrue(tiles.getAdapter().getCount() > 2);
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount());
        tiles.performItemClick(null, 0, 0);
        assertNotNull(nextStarted(main));
        waitFor("the colleagues stored", () -> !PrintsDatabaseHelper.getInstance().getDepartmentContactDao().queryUnassigned().isEmpty());
        tap(main, R.id.my_colleague_layout);
        assertEquals(OrganizationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(main.getString(R.string.text_exit_tips), lastToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void extrasPickTheTabOrOpenTheNotifiedChat() {
        Sessions.loginAdmin();
        Shadows.shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("extra_show_tab_index", 2)).get();
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        RecvInfoModel conversation = new RecvInfoModel();
        conversation.setFromId(AppPrefs.getUid());
        MessageModel message = new MessageModel();
        message.setRecvInfoModel(conversation);
        main = launch(MainActivity.class, new Intent().putExtra("from_notify", true).putExtra("extra_notification_msg", message)).get();
        assertEquals(ChatMsgViewActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void joinRequestNoticeReachesTheAdminsConversationList() throws InterruptedException {
        int applicant = Sessions.registerAndLogin("13933334444", "secret1").getUid();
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
        waitFor("the notice in the conversation list", () -> {
            frame();
            return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount();
        });
        waitFor("the unread badge", () -> "1".equals(text(main, R.id.unread_msg_point_tv)));
        int row = list.getHeaderViewsCount();
        list.performItemClick(null, row, 0);
        Intent open = nextStarted(main);
        assertEquals(ChatMsgViewActivity.class.getName(), open.getComponent().getClassName());
        // U22: the notice's card opens the request.
        ChatMsgViewActivity chat = launch(ChatMsgViewActivity.class, open).get();
        waitFor("the notice", () -> chat.<ListView>findViewById(R.id.chat_list).getAdapter().getCount() > 0);
        ChatActionsTest.tapCard(chat, "Wang: " + ApprovalTest.COMPANY);
        Intent check = nextStarted(chat);
        assertEquals(JoinEnterpriseCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(applicant, check.getIntExtra("extra_check_id", 0));
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryAllRecvInfo().isEmpty());
    }
}
