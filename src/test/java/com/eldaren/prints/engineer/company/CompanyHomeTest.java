/*
 * Drives the company home screen, first opening it with a company id extra and waiting until the
 * name view fills before asserting anything. Each test logs in through Sessions, acts on a screen,
 * reads the intent that screen started with nextStarted or waitForStart, and launches that intent
 * itself to go on. Company id 0 shows the logged-in admin's own company, with the edit link
 * visible and the docking button gone. CUSTOMER shows another company with the docking button.
 * After a change, a test opens a fresh home to read the server's new state.
 */
package com.eldaren.prints.engineer.company;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.company_home.BusinessGroupActivity;
import com.eldaren.prints.engineer.ui.company_home.CompanyHomeActivity;
import com.eldaren.prints.engineer.ui.company_home.CompanyHomeSetActivity;
import com.eldaren.prints.engineer.ui.company_home.ProductIntroductionListActivity;
import com.eldaren.prints.engineer.ui.steward.SetStewardActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A company's home page, its introduction, docking with it and its docking group. */
public class CompanyHomeTest extends CompanyCase {

    /**
     * Company id of the customer company that tests dock with, also read by CustomerTest and
     * DockingChatPlusTest.
     */
    static final int CUSTOMER = 100001;

    /**
     * Blocks until the company name view is non-empty, so the company's data has arrived before
     * callers assert on any view; tests call it again after a change to read fresh data.
     */
    private CompanyHomeActivity home(int companyId) {
        CompanyHomeActivity home = launch(CompanyHomeActivity.class,
                new Intent().putExtra("key_c_id", companyId)).get();
        waitFor("company name", () -> !text(home, R.id.tv_cname).isEmpty());
        return home;
    }

    @Test
    public void opensOwnHomeSharesItAndOpensProducts() {
        Sessions.loginAdmin();
        CompanyHomeActivity home = home(0);
        assertEquals("Stand-in Print Service Co.", text(home, R.id.tv_cname));
        assertEquals(home.getString(R.string.text_no_company_about), text(home, R.id.tv_c_about));
        assertTrue(home.findViewById(R.id.tv_edit).isShown());
        assertEquals(View.GONE, home.findViewById(R.id.vg_add).getVisibility());

        // The share title is looked up through the window's decor view rather than the activity's
        // own content.
        tap(home, R.id.next_step_layout);
        View share = home.getWindow().getDecorView().findViewById(R.id.plus_dialog_title_tv);
        assertEquals(home.getString(R.string.text_company_home_share_title), ((TextView) share).getText().toString());
        home.getWindow().getDecorView().findViewById(R.id.share_qq_layout).performClick();
        // Choosing a share target hides the panel, so waiting for it to hide proves the share path
        // ran to its end.
        waitFor("shared", () -> !share.isShown());

        GridView grid = home.findViewById(R.id.gv_work_list);
        // Grid position 1 opens the product list. The intent carries company id 1 although the
        // home was opened with 0, so the home passes its loaded company's id, not the id it was
        // given.
        grid.performItemClick(null, 1, 1);
        Intent next = nextStarted(home);
        assertEquals(ProductIntroductionListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("extra_company_id", 0));
    }

    @Test
    public void editsIntroduction() {
        Sessions.loginAdmin();
        CompanyHomeActivity home = home(0);
        tap(home, R.id.tv_edit);
        CompanyHomeSetActivity set = launch(CompanyHomeSetActivity.class, nextStarted(home)).get();
        // Whitespace-only text counts as empty and is refused with a toast before any save.
        type(set, R.id.et_c_about, "  ");
        tap(set, R.id.next_step_layout);
        assertEquals(set.getString(R.string.text_set_null_toast), lastToast());

        type(set, R.id.et_c_about, "Copiers serviced across the city");
        tap(set, R.id.next_step_layout);
        // After the confirm dialog the set screen finishes once the save succeeds; opening home(0)
        // again reads the introduction back from the server.
        confirm();
        waitFor("saved", set::isFinishing);
        assertEquals("Copiers serviced across the city", text(home(0), R.id.tv_c_about));
    }

    @Test
    public void docksWithCustomerCompanyThenChats() {
        Sessions.loginAdmin();
        CompanyHomeActivity home = home(CUSTOMER);
        // On another company's home the edit link is hidden and the add button shows the
        // not-docked label.
        assertFalse(home.findViewById(R.id.tv_edit).isShown());
        assertEquals(home.getString(R.string.text_bt_no_add), text(home, R.id.tv_add));
        tap(home, R.id.vg_add);
        // Confirming the docking request starts the chat, whose recv info the test pins to group
        // type 13.
        confirm();
        Intent chat = waitForStart(home);
        assertEquals(ChatMsgViewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(13, ((RecvInfoModel) chat.getSerializableExtra("extra_recv_info")).getgType());
        // A fresh home for the same company now shows the docked label.
        assertEquals(home.getString(R.string.text_bt_is_add), text(home(CUSTOMER), R.id.tv_add));
    }

    @Test
    public void customerSeesOwnHomeWithoutButtonsAndNoEmptyDockingGroup() {
        Sessions.login(CUSTOMER_PHONE, Backend.ADMIN_PASSWORD);
        // The key_is_my extra opens the viewer's own company; with it, neither the docking button
        // nor the edit link shows.
        CompanyHomeActivity home = launch(CompanyHomeActivity.class,
                new Intent().putExtra("key_c_id", CUSTOMER).putExtra("key_is_my", true)).get();
        waitFor("company name", () -> !text(home, R.id.tv_cname).isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.vg_add).getVisibility());
        assertFalse(home.findViewById(R.id.tv_edit).isShown());
        // the seeded company's docking group is empty: its docking tile only tells so
        CompanyHomeActivity other = home(1);
        ((GridView) other.findViewById(R.id.gv_work_list)).performItemClick(null, 2, 2);
        assertEquals(other.getString(R.string.text_no_company_connet), lastToast());
    }

    @Test
    public void viewsDockingGroupAndSendsItAMessage() {
        // Logs in once as the colleague only to learn its uid, then switches back to the admin,
        // who runs the rest.
        colleague("13900000125");
        int colleague = Sessions.login("13900000125", "secret1").getUid();
        Sessions.loginAdmin();
        // type 3: the admin adds a colleague to his own company's docking group, whose grid then shows him.
        CompanyHomeActivity mine = home(0);
        ((GridView) mine.findViewById(R.id.gv_work_list)).performItemClick(null, 2, 2);
        ActivityController<BusinessGroupActivity> own = launch(BusinessGroupActivity.class, nextStarted(mine));
        GridView ownGrid = own.get().findViewById(R.id.member_gv);
        // An empty own group shows just the add tile, so the count is 1 before anyone is added.
        waitFor("the add tile", () -> ownGrid.getAdapter().getCount() == 1);
        own.get().onAddMember();
        Intent pickIntent = waitForStart(own.get());
        SetStewardActivity pick = launch(SetStewardActivity.class, pickIntent).get();
        ListView people = pick.findViewById(R.id.engineer_list);
        // The test does not assume which row holds the colleague, so the loop matches by uid and
        // clicks only that row.
        waitFor("the colleagues", () -> people.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            if (((UserModel) people.getAdapter().getItem(i)).getUid() == colleague) {
                people.performItemClick(null, i, i);
            }
        }
        tap(pick, R.id.next_step_layout);
        confirm();
        waitFor("added", pick::isFinishing);
        // returnTo hands the picker's result to the group screen; pausing and resuming it then
        // brings the new member into the grid.
        returnTo(own.get(), pickIntent, pick);
        own.pause().resume();
        // The grid grows from 1 to 3 entries, and the colleague's entry comes first.
        waitFor("the colleague in the grid", () -> ownGrid.getAdapter().getCount() == 3
                && ((UserModel) ownGrid.getAdapter().getItem(0)).getUid() == colleague);

        CompanyHomeActivity home = home(CUSTOMER);
        ((GridView) home.findViewById(R.id.gv_work_list)).performItemClick(null, 2, 2);
        BusinessGroupActivity group = launch(BusinessGroupActivity.class, nextStarted(home)).get();
        // The customer company's group already has members, so its send-message button shows and
        // opens the chat.
        waitFor("members", () -> ((GridView) group.findViewById(R.id.member_gv)).getAdapter().getCount() > 0);
        assertTrue(group.findViewById(R.id.btn_send_msg).isShown());
        tap(group, R.id.btn_send_msg);
        assertEquals(ChatMsgViewActivity.class.getName(), waitForStart(group).getComponent().getClassName());
    }
}
