/*
 * Walks a service brand from the brand list to its detail, adds members through the user picker,
 * edits the intro, then opens the brand chat and its settings. The settings are opened under two
 * accounts: the admin and a colleague created beforehand. brand() opens or reopens a brand from
 * one intent. pickFirstAndConfirm, also used by CustomersTest, clicks the first user, confirms,
 * and asserts an OK result. The intro is checked only after reopening the brand from the server.
 */
package com.eldaren.prints.engineer.people;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.personservice.BrandInfoEditActivity;
import com.eldaren.prints.engineer.ui.personservice.BrandManageActivity;
import com.eldaren.prints.engineer.ui.personservice.GroupChatSettingsActivity;
import com.eldaren.prints.engineer.ui.personservice.ServiceBrandInfoActivity;
import com.eldaren.prints.engineer.ui.steward.SetStewardActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The brands, a brand's detail, intro, members and chat. */
public class BrandTest extends AppTestCase {

    private static ServiceBrandInfoActivity brand(Intent intent) {
        ServiceBrandInfoActivity brand = launch(ServiceBrandInfoActivity.class, intent).get();
        // The chat button becoming visible is taken as the brand's detail having loaded.
        waitFor("the brand", () -> brand.findViewById(R.id.start_brand_chat_btn).getVisibility() == View.VISIBLE);
        return brand;
    }

    /** Picks the first listed user on SetStewardActivity and confirms. */
    static void pickFirstAndConfirm(SetStewardActivity set) {
        ListView list = set.findViewById(R.id.engineer_list);
        // The wait keeps row 0 from being clicked before the users arrive.
        waitFor("the users", () -> list.getAdapter().getCount() > 0);
        Shadows.shadowOf(list).performItemClick(0);
        tap(set, R.id.next_step_layout);
        // The pick takes effect only once the dialog is confirmed, and the screen then finishes
        // with RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor("the change", set::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(set).getResultCode());
    }

    @Test
    public void brandIntroMembersAndChat() {
        // The colleague is created before the admin logs in, so the picker lists two users. The
        // same phone is used later to log in as that colleague.
        Requests.colleague("13900000017");
        UserModel admin = Sessions.loginAdmin();
        BrandManageActivity manage = launch(BrandManageActivity.class).get();
        ListView brands = manage.findViewById(R.id.brand_list);
        // The test waits for exactly two brands and opens the first.
        waitFor("the brands", () -> brands.getAdapter().getCount() == 2);
        Shadows.shadowOf(brands).performItemClick(0);
        Intent open = waitForStart(manage);
        // open is kept so that the brand can be reopened later with the same extras.
        ServiceBrandInfoActivity brand = brand(open);

        // members are added through the picker, the colleague and the admin.
        assertEquals(View.VISIBLE, brand.findViewById(R.id.add_custom_member_iv).getVisibility());
        tap(brand, R.id.add_custom_member_iv);
        SetStewardActivity set = launch(SetStewardActivity.class, waitForStart(brand)).get();
        ListView users = set.findViewById(R.id.engineer_list);
        waitFor("the users", () -> users.getAdapter().getCount() == 2);
        // Row 1 is clicked here and row 0 by pickFirstAndConfirm, so both users are picked. Those
        // are the two members counted in the chat settings.
        Shadows.shadowOf(users).performItemClick(1);
        pickFirstAndConfirm(set);

        // the intro, not empty.
        tap(brand, R.id.introduce_layout);
        BrandInfoEditActivity edit = launch(BrandInfoEditActivity.class, waitForStart(brand)).get();
        // An intro of only a space gets the can-not-be-null toast, so blank text counts as empty.
        type(edit, R.id.info_et, " ");
        tap(edit, R.id.next_step_layout);
        assertEquals(edit.getString(R.string.text_can_not_null), lastToast());
        type(edit, R.id.info_et, "Copiers since 1990");
        tap(edit, R.id.next_step_layout);
        waitFor("the save", edit::isFinishing);

        // The brand is reopened so that the intro is read from the saved data, not from the screen
        // that was edited.
        ServiceBrandInfoActivity again = brand(open);
        waitFor("the saved intro", () -> "Copiers since 1990".equals(text(again, R.id.introduce_tv)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.member_gv).getVisibility());

        // the brand chat opens.
        tap(again, R.id.start_brand_chat_btn);
        Intent chat = waitForStart(again);
        // Only the target screen's class is checked. The intent itself is then used to launch the
        // chat.
        assertEquals(ChatMsgViewActivity.class.getName(), chat.getComponent().getClassName());

        // with fromType 6, the chat's settings show the admin under "manage person", the members under
        // "group member"; only a member who is not the admin may quit.
        ChatMsgViewActivity talk = launch(ChatMsgViewActivity.class, chat).get();
        // The chat's next_step_layout opens its settings, and the intent is kept for relaunching
        // them as the colleague.
        tap(talk, R.id.next_step_layout);
        Intent open6 = waitForStart(talk);
        GroupChatSettingsActivity settings = launch(GroupChatSettingsActivity.class, open6).get();
        GridView members = settings.findViewById(R.id.the_other_groups_gv);
        waitFor("the members", () -> members.getAdapter().getCount() == 2 + 1); // and the admin's add/remove cell
        GridView managers = settings.findViewById(R.id.my_groups_gv);
        assertEquals(1, managers.getAdapter().getCount());
        // The single manager cell is the admin, matched by uid.
        assertEquals(admin.getUid(), ((UserModel) managers.getAdapter().getItem(0)).getUid());
        assertEquals(View.GONE, settings.findViewById(R.id.quit_group_chat_btn).getVisibility());
        // The account is switched so that the same settings intent is seen by a non-admin member.
        Sessions.login("13900000017", "secret1");
        GroupChatSettingsActivity mine = launch(GroupChatSettingsActivity.class, open6).get();
        // The colleague sees the 2 members without the admin's extra cell.
        waitFor("the members", () -> ((GridView) mine.findViewById(R.id.the_other_groups_gv)).getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.quit_group_chat_btn).getVisibility());
    }
}
