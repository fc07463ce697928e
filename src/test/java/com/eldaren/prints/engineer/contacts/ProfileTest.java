/*
 * Drives the profile screens of a logged-in engineer under Robolectric. Each test launches an
 * activity, taps and types into its views, then reads either the result intent the screen set or
 * the user row that PrintsDatabaseHelper holds as current. Screens that return a value are chained
 * by hand: the intent the caller started is launched as its own activity, and that activity's
 * result code and intent are fed back with receiveResult, as the system would on return. Saves go
 * through the server asynchronously, so the tests poll with waitFor before asserting, and some
 * checks read the user only after a fresh login.
 */
package com.eldaren.prints.engineer.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.LevelModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.ChooseGoodJobLevelActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveEnterpriseActivity;
import com.eldaren.prints.engineer.ui.EditActivity;
import com.eldaren.prints.engineer.ui.GoodSkillListActivity;
import com.eldaren.prints.engineer.ui.InputReasonActivity;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.PromptActivity;
import com.eldaren.prints.engineer.ui.SkillSettingActivity;
import com.eldaren.prints.engineer.ui.UpdateUserInfoActivity;
import com.eldaren.prints.engineer.ui.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The profile, its single-field editor, the skill pickers and the reason input. */
public class ProfileTest extends AppTestCase {

    /**
     * Reads the current user again from the database on every call, so the waits below see each
     * save as soon as it lands.
     */
    private static UserModel me() {
        return PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
    }

    /** Taps a profile row, edits the value in EditActivity as a person would, and hands the result back. */
    private static void edit(UserInfoActivity profile, int row, String value) {
        // The row tap must start EditActivity. Its intent is kept so that the same intent, with
        // the row's extras, launches the editor and later matches the result to the request.
        tap(profile, row);
        Intent editor = nextStarted(profile);
        EditActivity edit = launch(EditActivity.class, editor).get();
        type(edit, R.id.edit_edittext, value);
        // Next validates the text. For a valid value the editor sets RESULT_OK with the value in
        // its result intent, which the assertion below requires.
        tap(edit, R.id.next_step_layout);
        ShadowActivity shadow = Shadows.shadowOf(edit);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Delivers the editor's result to the profile's onActivityResult. The saves the tests wait
        // for follow from this call, so without it the profile never sees the edit.
        Shadows.shadowOf(profile).receiveResult(editor, Activity.RESULT_OK, shadow.getResultIntent());
    }

    /** Name, level name, e-mail and signature edited on the profile, saved and shown again from the stand-in. */
    @Test
    public void editProfileFields() {
        // A fresh registration gives a user with no name and no company, which is why the company
        // row later shows the approval prompt.
        Sessions.registerAndLogin(Team.PHONE, "secret1");
        UserInfoActivity profile = launch(UserInfoActivity.class).get();
        edit(profile, R.id.user_name_layout, "Li Lei");
        // The name save is awaited on its own. The other three edits are awaited together through
        // the signature, the last field edited.
        waitFor("the name saved", () -> "Li Lei".equals(me().getName()));
        edit(profile, R.id.user_levelname_layout, "Senior");
        edit(profile, R.id.user_email_layout, "lilei@example.com");
        edit(profile, R.id.user_autograph_layout, "Fixes anything");
        waitFor("the fields saved", () -> "Fixes anything".equals(me().getAutograph()));
        // Once the last save is in, the level name and e-mail are read straight away, with no wait
        // of their own.
        assertEquals("Senior", me().getLevelname());
        assertEquals("lilei@example.com", me().getEmail());
        // The profile's labels refresh after the database does, so their text gets its own wait
        // before the other labels are compared.
        waitFor("the profile redrawn", () -> "Fixes anything".equals(text(profile, R.id.user_autograph_tv)));
        assertEquals("Li Lei", text(profile, R.id.user_name_tv));
        assertEquals("Senior", text(profile, R.id.user_levelname_tv));
        // With no company yet, the company label holds the go-pass-approve prompt, and tapping the
        // row opens the company approval screen.
        assertEquals(profile.getString(R.string.text_go_pass_approve), text(profile, R.id.user_company_name_tv));
        tap(profile, R.id.id_lay_user_company);
        assertEquals(ApproveEnterpriseActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
    }

    /** An empty name or a bad e-mail keeps the editor open; a level name takes any text (trimmed). */
    @Test
    public void editorChecks() {
        // Edit type 1 is the name editor. Tapping next with the field left empty must neither
        // finish nor return a value; it only shows a toast.
        EditActivity name = launch(EditActivity.class, new Intent().putExtra("extra_edit_type", 1)).get();
        tap(name, R.id.next_step_layout);
        assertFalse(name.isFinishing());
        assertEquals(name.getString(R.string.text_not_allow_empty), lastToast());

        // Edit type 2 checks the e-mail format, so text that is not an address is refused the same
        // way, with its own toast.
        EditActivity email = launch(EditActivity.class, new Intent().putExtra("extra_edit_type", 2)).get();
        type(email, R.id.edit_edittext, "not-an-email");
        tap(email, R.id.next_step_layout);
        assertFalse(email.isFinishing());
        assertEquals(email.getString(R.string.text_not_allow_incorrect_email), lastToast());

        // Type 3 with limit 4 and an eight-character old value shows "abcd" in the field: the old
        // value is cut to the limit.
        EditActivity level = launch(EditActivity.class, new Intent().putExtra("extra_edit_type", 3)
                .putExtra("extra_edit_limit", 4).putExtra("extra_edit_old", "abcdefgh")).get();
        assertEquals("abcd", text(level, R.id.edit_edittext));
        // Whitespace around the text is trimmed before returning, so " ab " comes back under
        // extra_edit_value as "ab".
        type(level, R.id.edit_edittext, " ab ");
        tap(level, R.id.next_step_layout);
        assertEquals("ab", Shadows.shadowOf(level).getResultIntent().getStringExtra("extra_edit_value"));
    }

    /** One level a row; rows left empty hand back null. */
    @Test
    public void chooseSkillLevels() {
        // Each row (machinery, crafts, electric) acts as a single choice: checking high after
        // primary leaves primary unchecked.
        ChooseGoodJobLevelActivity screen = launch(ChooseGoodJobLevelActivity.class).get();
        tap(screen, R.id.primary_machinery_cb);
        tap(screen, R.id.high_machinery_cb);
        tap(screen, R.id.middle_crafts_cb);
        assertFalse(((CheckBox) screen.findViewById(R.id.primary_machinery_cb)).isChecked());
        // Next returns one LevelModel for each row that has a checked box. Here machinery yields
        // skill 0 with level 31, and crafts yields level 32.
        tap(screen, R.id.next_step_layout);
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        LevelModel machinery = (LevelModel) result.getSerializableExtra("return_extra_machinery_level");
        assertEquals(0, machinery.getSkill());
        assertEquals(31, machinery.getLvl());
        assertEquals(32, ((LevelModel) result.getSerializableExtra("return_extra_crafts_level")).getLvl());
        // The electric row was never touched, so its extra is absent and reads as null.
        assertNull(result.getSerializableExtra("return_extra_electric_level"));
    }

    /** A required reason left empty is refused; a typed one is handed back. */
    @Test
    public void inputReason() {
        // Setting extra_need_reason to true makes the reason mandatory, and the input title extra
        // becomes the label above the field.
        InputReasonActivity screen = launch(InputReasonActivity.class, new Intent().putExtra("extra_page_title", "Refuse")
                .putExtra("extra_input_title", "Why").putExtra("extra_need_reason", true)).get();
        assertEquals("Why", text(screen, R.id.reason_title_tv));
        // An empty reason only shows a toast and keeps the screen open.
        tap(screen, R.id.next_step_layout);
        assertEquals(screen.getString(R.string.text_e_please_input_reason), lastToast());
        assertFalse(screen.isFinishing());
        // Once text is typed, next returns it under return_extra_reason.
        type(screen, R.id.reason_desc_ed, "too far");
        tap(screen, R.id.next_step_layout);
        assertEquals("too far", Shadows.shadowOf(screen).getResultIntent().getStringExtra("return_extra_reason"));
    }

    /** The profile's skill row opens the good-skill list, empty for a user with none. */
    @Test
    public void goodSkillList() {
        // Runs as the admin account, whose good-skill list is asserted to be empty.
        UserModel admin = Sessions.loginAdmin();
        UserInfoActivity profile = launch(UserInfoActivity.class).get();
        // The skill row stays hidden until the profile has loaded, so the tap waits for it to
        // become visible.
        waitFor("the profile", () -> profile.findViewById(R.id.user_skill_layout).getVisibility() == View.VISIBLE);
        tap(profile, R.id.user_skill_layout);
        GoodSkillListActivity list = launch(GoodSkillListActivity.class, nextStarted(profile)).get();
        waitFor("the empty list", () -> list.findViewById(R.id.null_data_view).getVisibility() == View.VISIBLE);
        // The list learns whose skills to show from extra_uid. The default 0 would mean the extra
        // was not passed at all.
        assertEquals(admin.getUid(), list.getIntent().getIntExtra("extra_uid", 0));
    }

    /** No skill chosen is refused; the chosen ones are saved. */
    @Test
    public void skillSetting() {
        Sessions.registerAndLogin(Team.PHONE, "secret1");
        // The screen is given "0" as the current skill. Tapping machinery then leaves no box
        // checked, as the refusal toast below shows.
        SkillSettingActivity screen = launch(SkillSettingActivity.class, new Intent().putExtra("extra_current_skill", "0")).get();
        tap(screen, R.id.skill_type_machinery_ck);
        tap(screen, R.id.next_step_layout);
        assertEquals(screen.getString(R.string.text_e_me_skill_please_select_skill), lastToast());
        tap(screen, R.id.skill_type_crafts_ck);
        tap(screen, R.id.skill_type_electric_ck);
        // With crafts and electric checked, next saves the skills and finishes the screen with
        // RESULT_OK once the server answers.
        tap(screen, R.id.next_step_layout);
        waitFor("the skills saved", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        // The check reads me() only after a fresh login. The saved value for the two chosen skills
        // is the string "2,1".
        Sessions.login(Team.PHONE, "secret1");
        assertEquals("2,1", me().getSkill());
    }

    /** The prompt opens the form; an empty name is refused; a saved name returns and opens the main tabs. */
    @Test
    public void completeProfile() {
        Sessions.registerAndLogin(Team.PHONE, "secret1");
        // The prompt's fill-in button starts the profile form. Its intent is kept so the form's
        // result can be matched back to it.
        PromptActivity prompt = launch(PromptActivity.class).get();
        tap(prompt, R.id.fill_in_info_btn);
        Intent form = nextStarted(prompt);
        UpdateUserInfoActivity screen = launch(UpdateUserInfoActivity.class, form).get();
        // The form shows the logged-in account once it has loaded. Next with no name only shows
        // the input-name toast.
        waitFor("the account shown", () -> Team.PHONE.equals(text(screen, R.id.user_account_tv)));
        tap(screen, R.id.next_step_layout);
        assertEquals(screen.getString(R.string.text_input_user_name), lastToast());
        type(screen, R.id.user_name_et, "Han Meimei");
        tap(screen, R.id.next_step_layout);
        // A typed name saves and finishes the form. Only its result code, with no data, is passed
        // back to the prompt.
        waitFor("the form saved", screen::isFinishing);
        Shadows.shadowOf(prompt).receiveResult(form, Shadows.shadowOf(screen).getResultCode(), null);
        // On that result the prompt starts MainActivity, and a new login confirms that the server
        // kept the name.
        assertEquals(MainActivity.class.getName(), nextStarted(prompt).getComponent().getClassName());
        assertEquals("Han Meimei", Sessions.login(Team.PHONE, "secret1").getName());
    }
}
