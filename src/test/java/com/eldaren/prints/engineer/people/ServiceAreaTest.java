/*
 * Drives the service area management screens as the admin. The single area is opened from the
 * list, its name and description are edited through the update screen, and a responsible person is
 * added through the steward picker. Engineers are added through the set-person screen, and the
 * remove screen is opened. After each save, a new settings screen is launched with the same area
 * intent and waits until the expected name shows.
 */
package com.eldaren.prints.engineer.people;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.personservice.ServiceAreaManageActivity;
import com.eldaren.prints.engineer.ui.personservice.ServicePrincipalActivity;
import com.eldaren.prints.engineer.ui.personservice.ServiceSetPersonActivity;
import com.eldaren.prints.engineer.ui.personservice.ServiceSettingActivity;
import com.eldaren.prints.engineer.ui.personservice.ServiceUpdateActivity;
import com.eldaren.prints.engineer.ui.steward.SetStewardActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** A service area's settings, name, description, engineers and responsible persons. */
public class ServiceAreaTest extends AppTestCase {

    /**
     * Waiting for the expected name confirms that the area loaded and, after a rename, that the
     * new name was stored.
     */
    private static ServiceSettingActivity settings(Intent intent, String name) {
        ServiceSettingActivity settings = launch(ServiceSettingActivity.class, intent).get();
        waitFor("the area", () -> name.equals(text(settings, R.id.service_body)));
        return settings;
    }

    /**
     * The seeded company has exactly one area. Tapping it starts the settings screen, and that
     * intent is returned so a test can relaunch the same area.
     */
    private static Intent openArea() {
        ServiceAreaManageActivity manage = launch(ServiceAreaManageActivity.class).get();
        ListView areas = manage.findViewById(R.id.service_area_list);
        waitFor("the areas", () -> areas.getAdapter().getCount() == 1);
        Shadows.shadowOf(areas).performItemClick(0);
        return waitForStart(manage);
    }

    /** Edits the name (position 1 of the settings) or the description and saves. */
    private static void update(ServiceSettingActivity settings, int row, String body) {
        // row is the view id of the settings row to tap. The update screen edits whichever field
        // that row opens.
        tap(settings, row);
        ServiceUpdateActivity update = launch(ServiceUpdateActivity.class, waitForStart(settings)).get();
        type(update, R.id.body_et, body);
        tap(update, R.id.next_step_layout);
        // The update screen finishes only after the save, so callers can reload right after this
        // returns.
        waitFor("the save", update::isFinishing);
    }

    @Test
    public void areaNameDescriptionAndPrincipal() {
        Sessions.loginAdmin();
        Intent area = openArea();
        // The area's seeded name must show before any edit.
        ServiceSettingActivity settings = settings(area, "Stand-in Print");

        update(settings, R.id.service_body_viewgroup, "North side");
        update(settings, R.id.group_about_viewgroup, "Copiers and printers of the north side");
        // Using the new name as the wait condition proves the rename was saved. The description is
        // then read from the same screen.
        ServiceSettingActivity again = settings(area, "North side");
        assertEquals("Copiers and printers of the north side", text(again, R.id.group_about));

        // a responsible person is added, and named on the settings.
        tap(again, R.id.responsible_person_layout);
        ServicePrincipalActivity principal = launch(ServicePrincipalActivity.class, waitForStart(again)).get();
        // The add icon is visible only while no principal is set.
        waitFor("no principal yet", () -> principal.findViewById(R.id.add_custom_member_iv).getVisibility() == View.VISIBLE);
        tap(principal, R.id.add_custom_member_iv);
        BrandTest.pickFirstAndConfirm(launch(SetStewardActivity.class, waitForStart(principal)).get());
        ServiceSettingActivity named = settings(area, "North side");
        // The text is compared only with the empty placeholder, so any picked name passes.
        waitFor("the principal", () -> !named.getString(R.string.text_empty_right_now).equals(text(named, R.id.responsible_person_tv)));
    }

    @Test
    public void emptyNameIsRefused() {
        Sessions.loginAdmin();
        ServiceSettingActivity settings = settings(openArea(), "Stand-in Print");
        tap(settings, R.id.service_body_viewgroup);
        ServiceUpdateActivity update = launch(ServiceUpdateActivity.class, waitForStart(settings)).get();
        type(update, R.id.body_et, "   ");
        tap(update, R.id.next_step_layout);
        // Whitespace alone is refused on the device, with a literal toast text rather than a
        // string resource.
        assertEquals("不能为空", lastToast());
        // The name is cut at 15 characters as it is typed.
        type(update, R.id.body_et, "A name much longer than fifteen");
        // Input is capped as it is typed: of the 31 characters typed, only the first 15 remain.
        assertEquals(15, text(update, R.id.body_et).length());
    }

    @Test
    public void addAndRemoveEngineers() {
        // colleague leaves the admin logged in, and the company then has two users: the admin and
        // this colleague.
        Requests.colleague("13900000015");
        Intent area = openArea();
        ServiceSettingActivity settings = settings(area, "Stand-in Print");
        GridView members = settings.findViewById(R.id.person_group_gv);
        // One engineer (the admin), then the add cell.
        Shadows.shadowOf(members).performItemClick(1);
        ServiceSetPersonActivity add = launch(ServiceSetPersonActivity.class, waitForStart(settings)).get();
        ListView list = add.findViewById(R.id.engineer_list);
        waitFor("the company's users", () -> list.getAdapter().getCount() == 2);
        // free is the index of the user not yet chosen: 0 if the first row's getChoosed is 0,
        // otherwise 1. 1 - free is then the engineer already chosen.
        int free = ((UserModel) list.getAdapter().getItem(0)).getChoosed() == 0 ? 0 : 1;
        // The chosen row must show the disabled, selected checkbox. When that same view is reused
        // for the free row, its drawable must differ, so a recycled row is not left locked.
        View chosenRow = list.getAdapter().getView(1 - free, null, list); // locked, and not left locked when reused
        assertEquals(R.mipmap.icon_checkbox_sel_disable, Shadows.shadowOf(((CheckBox) chosenRow.findViewById(R.id.checkbox)).getButtonDrawable()).getCreatedFromResId());
        assertNotEquals(R.mipmap.icon_checkbox_sel_disable, Shadows.shadowOf(((CheckBox) list.getAdapter().getView(free, chosenRow, list)
                .findViewById(R.id.checkbox)).getButtonDrawable()).getCreatedFromResId());
        // Clicking the locked row selects nothing, so saving gives the choose-an-engineer toast.
        Shadows.shadowOf(list).performItemClick(1 - free);
        tap(add, R.id.next_step_layout);
        assertEquals(add.getString(R.string.text_set_steward_choose_add_engineer), lastToast());
        // Selecting the free colleague makes the save ask for confirmation.
        Shadows.shadowOf(list).performItemClick(free);
        tap(add, R.id.next_step_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor("the add", add::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());

        // Two engineers now: the remove cell is position 3.
        ServiceSettingActivity again = settings(area, "Stand-in Print");
        GridView grid = again.findViewById(R.id.person_group_gv);
        // With two engineers, positions 0 and 1 are people, 2 is the add cell and 3 is the remove
        // cell.
        Shadows.shadowOf(grid).performItemClick(3);
        ServiceSetPersonActivity remove = launch(ServiceSetPersonActivity.class, waitForStart(again)).get();
        // The remove screen is started with type 0 and must list both engineers.
        assertEquals(0, remove.getIntent().getIntExtra("type", -1));
        ListView engineers = remove.findViewById(R.id.engineer_list);
        waitFor("the engineers", () -> engineers.getAdapter().getCount() == 2);
    }
}
