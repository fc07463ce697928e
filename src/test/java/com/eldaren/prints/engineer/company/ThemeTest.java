/*
 * Covers a community's themes: listing, creating, paging, setting the present theme, viewing, and
 * editing. Each test first creates a community through CommunityTest, and createTheme seeds themes
 * through ServerRequests with one speaker and fixed times. themes launches the list and waits for
 * its reply, and count leaves out header and footer rows. pickTime drives the date dialog and then
 * the time dialog that follows it.
 */
package com.eldaren.prints.engineer.company;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.company_home.ThemeAllModel;
import com.eldaren.prints.engineer.ui.company_home.ThemeAllActivity;
import com.eldaren.prints.engineer.ui.company_home.ThemeEditActivity;
import com.eldaren.prints.engineer.ui.company_home.ThemeEditorActivity;
import com.eldaren.prints.engineer.ui.company_home.ThemeInfoActivity;
import com.eldaren.prints.engineer.ui.company_home.ThemeNewActivity;
import com.eldaren.prints.engineer.ui.company_home.ThemeSetThemeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A community's themes, listed, created, set present, viewed and edited. */
public class ThemeTest extends CompanyCase {

    /**
     * Returns theme_id from the reply, or 0 if the reply lacks it, as optInt gives.
     */
    private static int createTheme(int community, UserModel speaker, String name) {
        return send(callback -> ServerRequests.createTheme(RuntimeEnvironment.getApplication(), community,
                new int[]{speaker.getUid()}, name, "Everything about " + name + " and more", "2030-01-01 10:00:00",
                "2030-01-02 10:00:00", 0, callback, "")).optInt("theme_id");
    }

    private static ThemeAllActivity themes(int community) {
        ThemeAllActivity all = launch(ThemeAllActivity.class, new Intent().putExtra("extra_commiunt_id", community)).get();
        waitForReply();
        return all;
    }

    /**
     * Adapter count minus header and footer views, so only theme rows are counted.
     */
    private static int count(ThemeAllActivity all) {
        ListView list = all.findViewById(R.id.id_my_listView);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Picks a date (days from today) and then the current time in the theme screen's two dialogs. */
    private static void pickTime(ThemeNewActivity screen, int button, int days) {
        tap(screen, button);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker1))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The first confirm accepts the date dialog and the second accepts the time dialog it
        // opens.
        confirm();
        confirm();
    }

    @Test
    public void createsThemeWithSpeakersAndTimes() {
        UserModel admin = Sessions.loginAdmin();
        int community = CommunityTest.createCommunity(admin, "Toner talk", 0);
        ThemeAllActivity all = themes(community);
        assertEquals(0, count(all));
        tap(all, R.id.next_step_layout);
        ThemeNewActivity create = open(all, ThemeNewActivity.class);
        tap(create, R.id.next_step_layout);
        // Without a speaker, saving is refused before anything else is checked.
        assertEquals(create.getString(R.string.text_company_home_select_zhu_person), lastToast());

        tap(create, R.id.add_custom_member_iv);
        ArrayList<UserModel> speakers = new ArrayList<>();
        speakers.add(admin);
        // The member picker's result is fed straight into the create screen, as if the admin had
        // been picked.
        Shadows.shadowOf(create).receiveResult(nextStarted(create), android.app.Activity.RESULT_OK,
                new Intent().putExtra("custom_member_list", speakers));
        type(create, R.id.ed_theme_name, "Colour toner");
        type(create, R.id.ed_theme_des, "Which colour toner lasts longest");
        tap(create, R.id.next_step_layout);
        // A missing start time is the next thing refused.
        assertEquals(create.getString(R.string.text_company_home_has_start_time), lastToast());
        pickTime(create, R.id.btn_theme_start_time, 1);
        tap(create, R.id.btn_theme_end_time); // the end date confirmed as shown, unscrolled
        // The untouched end date is read before confirming so the expected text can be built;
        // getMonth is zero-based, so month 0 and day 5 give "-01-05".
        DatePicker shown = ShadowDialog.getLatestDialog().findViewById(R.id.datePicker1);
        String day = String.format(Locale.US, "%04d-%02d-%02d", shown.getYear(), shown.getMonth() + 1, shown.getDayOfMonth());
        confirm();
        confirm();
        assertEquals(day, text(create, R.id.btn_theme_end_time).substring(0, 10));
        tap(create, R.id.next_step_layout);
        // The unscrolled end date does not come after the start picked one day ahead, so saving is
        // refused.
        assertEquals(create.getString(R.string.text_company_home_must_da_end_time), lastToast());
        pickTime(create, R.id.btn_theme_end_time, 2);
        tap(create, R.id.next_step_layout);
        // After the confirm the screen finishes with RESULT_OK and returns the community id in its
        // result intent.
        confirm();
        waitFor("created", create::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(create).getResultCode());
        assertEquals(community, Shadows.shadowOf(create).getResultIntent().getIntExtra("extra_commiunt_id", 0));
        assertEquals(1, count(themes(community)));
    }

    /** A second page is added once, and the list reloads when a theme's details are left; a failed load-more gives its page back to ask again. */
    @Test
    public void loadsMoreThemesOnce() throws Exception {
        UserModel admin = Sessions.loginAdmin();
        int community = CommunityTest.createCommunity(admin, "Toner talk", 0);
        for (int i = 0; i < 11; i++) {
            createTheme(community, admin, "Toner " + i);
        }
        ActivityController<ThemeAllActivity> screen = launch(ThemeAllActivity.class, new Intent().putExtra("extra_commiunt_id", community));
        ThemeAllActivity all = screen.get();
        waitForReply();
        // Eleven themes need a second page, so count reaches 11 only after onLoadMore.
        all.onLoadMore();
        waitFor("the second page", () -> count(all) == 11);
        ListView list = all.findViewById(R.id.id_my_listView);
        tapItem(all, R.id.id_my_listView, list.getHeaderViewsCount());
        assertEquals(ThemeInfoActivity.class.getName(), nextStarted(all).getComponent().getClassName());
        // Leaving the theme detail and coming back reloads the list, and the name set rejects
        // duplicates, so rows were replaced rather than appended again.
        screen.pause().stop().restart().start().resume();
        waitForReply();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < count(all); i++) {
            assertTrue(names.add(((ThemeAllModel) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).getName()));
        }

        // The page field is read by reflection. With the backend stopped, onLoadMore raises it to
        // 1 at once, and the failed reply lowers it back to 0, so the same page is asked for again
        // next time.
        Field page = ThemeAllActivity.class.getDeclaredField("page");
        page.setAccessible(true);
        Backend.stop();
        all.onLoadMore();
        assertEquals(1, page.getInt(all));
        waitForReply();
        assertEquals(0, page.getInt(all));
    }

    @Test
    public void setsPresentTheme() {
        UserModel admin = Sessions.loginAdmin();
        int community = CommunityTest.createCommunity(admin, "Toner talk", 0);
        createTheme(community, admin, "Black toner");
        createTheme(community, admin, "Colour toner");
        ThemeSetThemeActivity set = launch(ThemeSetThemeActivity.class, new Intent().putExtra("extra_commiunt_id", community)).get();
        ListView list = set.findViewById(R.id.id_my_listView);
        waitFor("the themes", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // The second row is clicked, and the final assertion shows that it holds the first-created
        // theme.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        tap(set, R.id.next_step_layout);
        confirm();
        waitFor("set", set::isFinishing);
        ThemeAllActivity all = themes(community);
        assertEquals("Black toner", text(all, R.id.theme_all_set_content));
    }

    @Test
    public void viewsThemeThenEditsIt() {
        UserModel admin = Sessions.loginAdmin();
        int community = CommunityTest.createCommunity(admin, "Toner talk", 0);
        int theme = createTheme(community, admin, "Black toner");
        MessageModel message = new MessageModel();  // a text of the community's chat, collected there by the admin
        message.setMsgkey(77L);
        message.setFrom(admin.getUid());
        message.setMsg("Shake the cartridge before fitting it");
        for (int ret : new int[]{0, -1}) { // collected, then refused as collected already
            // Element 1 of the call's result is compared with the expected reply code.
            assertEquals(ret, call(callback -> ServerRequests.sendThemeMessage(RuntimeEnvironment.getApplication(),
                    community, theme, message, callback, ""))[1]);
        }
        ThemeInfoActivity info = launch(ThemeInfoActivity.class, new Intent()
                .putExtra("extra_theme_id", theme).putExtra("extra_commiunt_id", community)).get();
        waitFor("the theme", () -> "Black toner".equals(text(info, R.id.id_tv_order_title)));
        ListView essences = info.findViewById(R.id.id_my_listView);
        // The one collected message appears as an essence row, and the counter reads 1.
        assertEquals(1, essences.getAdapter().getCount() - essences.getHeaderViewsCount() - essences.getFooterViewsCount());
        assertEquals(info.getString(R.string.text_company_home_taolun_nums_new, 1), text(info, R.id.paper_credit_title2));
        // The row view is built from the adapter rather than found on screen, and long-pressing
        // its text opens the message menu in the window.
        essences.getAdapter().getView(essences.getHeaderViewsCount(), null, essences).findViewById(R.id.msg_text_msg_tv).performLongClick();
        ListView menu = info.getWindow().getDecorView().findViewById(R.id.list);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1); // copy, then take out of the essence messages
        waitFor("the essence taken out", () -> info.getString(R.string.text_company_home_taolun_nums_new, 0)
                .equals(text(info, R.id.paper_credit_title2)));
        assertEquals(admin.getName(), text(info, R.id.id_tv_person_desc));
        assertEquals("2030-01-01 10:00:00", text(info, R.id.id_tv_start_desc));

        tap(info, R.id.next_step_layout);
        Intent editorIntent = nextStarted(info);
        ThemeEditorActivity editor = launch(ThemeEditorActivity.class, editorIntent).get();
        ((CompoundButton) editor.findViewById(R.id.no_disturb_switch)).setChecked(true);
        confirm();
        waitFor("set present", () -> "Black toner".equals(text(themes(community), R.id.theme_all_set_content)));

        // The edit screen loads the theme's fields from the server, so the test waits for the name
        // before typing over it.
        tap(editor, R.id.btn_theme_edit_time);
        Intent editIntent = nextStarted(editor);
        ThemeEditActivity edit = launch(ThemeEditActivity.class, editIntent).get();
        waitFor("the theme's fields", () -> "Black toner".equals(text(edit, R.id.ed_theme_name)));
        type(edit, R.id.ed_theme_name, "Black toner, refilled");
        tap(edit, R.id.next_step_layout);
        confirm();
        waitFor("saved", edit::isFinishing);
        // Results go back in reverse order, from edit to editor and then from editor to info,
        // after which info reloads and shows the new name.
        returnTo(editor, editIntent, edit);
        returnTo(info, editorIntent, editor);
        waitFor("the new name", () -> "Black toner, refilled".equals(text(info, R.id.id_tv_order_title)));
    }
}
