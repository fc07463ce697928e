/*
 * Exercises ChooseActivity by its "extra_type" values 1, 4, 5 and 6, as well as
 * ChooseContactActivity, the chat-opening Navigator call and PhoneUtils.callPhone. Each picker is
 * launched with its extras and polled until its list loads. It is then tapped through the helpers
 * and checked through the result intent on the Robolectric shadow and isFinishing. The chat test
 * opens a conversation each way between the admin and the registered user and checks the name
 * dispatchRecvInfo builds from name, level name and company. The phone test expects a dial intent
 * with a trimmed number, or a toast and no intent when the number is empty.
 */
package com.eldaren.prints.engineer.contacts;

import android.content.Intent;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.GoodJobModel;
import com.eldaren.prints.engineer.models.LevelModel;
import com.eldaren.prints.engineer.models.MachineBrandModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.ui.ChooseActivity;
import com.eldaren.prints.engineer.ui.ChooseContactActivity;
import com.eldaren.prints.engineer.ui.SettingsActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewHalfActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.PhoneUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The pickers (types 1, 4, 5, 6): picking a colleague, a forward target, chatting with and phoning a person. */
public class PickersTest extends AppTestCase {

    /**
     * Casts every item to UserModel, so it suits only lists that hold users and nothing else; any
     * other item would throw ClassCastException.
     */
    private static int row(ListView list, int uid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((UserModel) list.getAdapter().getItem(i)).getUid() == uid) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The row view is built fresh, and position is passed as both the position and the id.
     */
    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The @-mention picker, headed with its caller's title, lists the group's members without oneself and hands back the one tapped. */
    @Test
    public void mentionPicker() {
        UserModel colleague = Team.colleague();
        UserModel admin = Sessions.loginAdmin();
        String title = RuntimeEnvironment.getApplication().getString(R.string.text_choose_contact);
        // Type 6, given a group id and has_self set to false, lists the company's members without
        // the caller, under the title passed in "extra_title".
        ChooseActivity screen = launch(ChooseActivity.class, new Intent().putExtra("extra_title", title).putExtra("extra_type", 6)
                .putExtra("extra_get_contact_group_id", admin.getCompanyid()).putExtra("extra_get_contact_has_self", false)).get();
        assertEquals(title, text(screen, R.id.title));
        ListView list = screen.findViewById(R.id.data_list_view);
        waitFor("the members", () -> row(list, colleague.getUid()) >= 0);
        // -1 shows that the signed-in admin is left out of the list.
        assertEquals(-1, row(list, admin.getUid()));
        tapRow(list, row(list, colleague.getUid()));
        // All ChooseActivity types hand back their pick under the shared
        // ChooseActivity.returnExtraKey.
        UserModel picked = (UserModel) Shadows.shadowOf(screen).getResultIntent().getSerializableExtra(ChooseActivity.returnExtraKey);
        assertEquals(colleague.getUid(), picked.getUid());
        assertTrue(screen.isFinishing());
    }

    /** Picker types 1, 4 and 5: a level or a maker is handed back at a tap; good jobs are toggled, none chosen is refused, the chosen ones handed back. */
    @Test
    public void levelAndGoodJobPickers() {
        Sessions.loginAdmin();
        ChooseActivity levels = launch(ChooseActivity.class, new Intent().putExtra("extra_type", 1)).get();
        ListView list = levels.findViewById(R.id.data_list_view);
        // The level list must hold exactly 9 entries, and row 4 of it is expected to be skill 1,
        // level 32.
        waitFor("the levels", () -> list.getAdapter().getCount() == 9);
        tapRow(list, 4);
        LevelModel level = (LevelModel) Shadows.shadowOf(levels).getResultIntent().getSerializableExtra(ChooseActivity.returnExtraKey);
        assertEquals(1, level.getSkill());
        assertEquals(32, level.getLvl());

        ChooseActivity brands = launch(ChooseActivity.class, new Intent().putExtra("extra_type", 4)).get();
        ListView makers = brands.findViewById(R.id.data_list_view);
        // More than one maker is required so that row 1 exists to be tapped.
        waitFor("the makers", () -> makers.getAdapter().getCount() > 1);
        tapRow(makers, 1);
        MachineBrandModel maker = (MachineBrandModel) Shadows.shadowOf(brands).getResultIntent().getSerializableExtra(ChooseActivity.returnExtraKey);
        // The maker handed back is compared by name with the adapter's item at row 1.
        assertEquals(((MachineBrandModel) makers.getAdapter().getItem(1)).getName(), maker.getName());

        ChooseActivity jobs = launch(ChooseActivity.class, new Intent().putExtra("extra_type", 5)).get();
        ListView rows = jobs.findViewById(R.id.data_list_view);
        // More than two jobs are required so that row 2 exists.
        waitFor("the good jobs", () -> rows.getAdapter().getCount() > 2);
        // Tapping next with nothing chosen is refused with a toast, and no result is set.
        tap(jobs, R.id.next_step_layout);
        assertEquals(jobs.getString(R.string.text_invite_select_good_job), lastToast());
        // Taps toggle a row: row 0 on, row 2 on, then row 0 off again. That leaves only row 2, so
        // the result has size 1 and row 2's description.
        tapRow(rows, 0);
        tapRow(rows, 2);
        tapRow(rows, 0);
        tap(jobs, R.id.next_step_layout);
        List<?> chosen = (List<?>) Shadows.shadowOf(jobs).getResultIntent().getSerializableExtra(ChooseActivity.returnExtraKey);
        assertEquals(1, chosen.size());
        assertEquals(((GoodJobModel) rows.getAdapter().getItem(2)).getDesc(), ((GoodJobModel) chosen.get(0)).getDesc());
    }

    /** A colleague is handed back as a person (talk type 0), the company as a group (1); oneself is not taken. */
    @Test
    public void forwardTargetPicker() {
        UserModel colleague = Team.colleague();
        UserModel admin = Sessions.loginAdmin();
        ChooseContactActivity screen = launch(ChooseContactActivity.class).get();
        ListView list = screen.findViewById(R.id.company_member_list);
        waitFor("the members", () -> row(list, colleague.getUid()) >= 0);
        // Tapping one's own row hands nothing back, so the screen must still be open.
        tapRow(list, row(list, admin.getUid()));
        assertFalse(screen.isFinishing());
        tapRow(list, row(list, colleague.getUid()));
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        // -1 defaults make the asserts fail if an extra is missing, because a real talk id and
        // type are never -1 here.
        assertEquals(colleague.getUid(), result.getIntExtra("return_extra_talk_id", -1));
        assertEquals(0, result.getIntExtra("return_extra_talk_type", -1));

        ChooseContactActivity company = launch(ChooseContactActivity.class).get();
        // The company row hands back talk type 1 with the company id under "return_extra_g_id".
        tap(company, R.id.company_info_layout);
        result = Shadows.shadowOf(company).getResultIntent();
        assertEquals(1, result.getIntExtra("return_extra_talk_type", -1));
        assertEquals(admin.getCompanyid(), result.getIntExtra("return_extra_g_id", -1));
    }

    /** A chat with a person from a row makes its conversation, whose name and avatar come from the person's profile. */
    @Test
    public void chatWithPersonAndResolveName() {
        UserModel admin = Sessions.loginAdmin();
        // The admin's level name is set to "Boss" first, so it shows in brackets in the resolved
        // name below.
        Team.call(cb -> ServerRequests.updateLevelName(RuntimeEnvironment.getApplication(), 0, "Boss", cb, "level"));
        Sessions.registerAndLogin(Team.PHONE, "secret1");
        SettingsActivity any = launch(SettingsActivity.class).get();
        // From the new user's session, a person chat (type 0) with the admin is opened. It stores
        // a conversation that has no name until dispatch fills it.
        Navigator.openRecvInfoChatHalf(any, admin.getUid(), 0, 0, 0, null);
        Intent chat = nextStarted(any);
        assertEquals(ChatMsgViewHalfActivity.class.getName(), chat.getComponent().getClassName());
        RecvInfoModel conversation = PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryRecvInfo(admin.getUid(), 0, 0, 0);
        assertNull(conversation.getName());

        RecvInfoModel[] resolved = new RecvInfoModel[1];
        ServerRequests.dispatchRecvInfo(conversation, model -> resolved[0] = model);
        waitFor("the name resolved", () -> resolved[0] != null);
        // The resolved name is the admin's name, the level name in parentheses, then company text,
        // with no separator. The stored row below must carry the same value, showing dispatch
        // writes it back.
        assertEquals("Stand-in Admin(Boss)Stand-in Print", resolved[0].getName());
        assertEquals("Stand-in Admin(Boss)Stand-in Print",
                PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryRecvInfo(admin.getUid(), 0, 0, 0).getName());

        // the other way round: one who set no level name has the first level of the stand-in's catalogue
        UserModel person = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        // The user is renamed on the server before the admin opens the chat, so resolution picks
        // up the new name.
        person.setName("Li Lei");
        Team.call(cb -> ServerRequests.updateUserName(RuntimeEnvironment.getApplication(), person, cb, "name"));
        // The admin session is restored so the conversation is opened from the admin's side,
        // toward the user.
        Sessions.loginAdmin();
        Navigator.openRecvInfoChatHalf(any, person.getUid(), 0, 0, 0, null);
        RecvInfoModel[] other = new RecvInfoModel[1];
        ServerRequests.dispatchRecvInfo(PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryRecvInfo(person.getUid(), 0, 0, 0),
                model -> other[0] = model);
        waitFor("the person's name resolved", () -> other[0] != null);
        // With no level name set, the first level's text fills the brackets and no company text
        // follows.
        assertEquals("Li Lei(primary machinery)", other[0].getName());
    }

    /** A phone number opens the dialler; none only tells so. */
    @Test
    public void phoneFromRow() {
        SettingsActivity any = launch(SettingsActivity.class).get();
        // The spaces around the number are trimmed in the tel: URI of the ACTION_DIAL intent.
        PhoneUtils.callPhone(any, "Zhao", " 13900000777 ");
        Intent dial = nextStarted(any);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000777", dial.getDataString());
        PhoneUtils.callPhone(any, "Zhao", "");
        // An empty number starts nothing, so nextStarted returns null and only the no-number toast
        // is shown.
        assertNull(nextStarted(any));
        assertEquals(any.getString(R.string.text_no_phone_number), lastToast());
    }
}
