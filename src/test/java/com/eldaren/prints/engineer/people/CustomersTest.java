/*
 * Tests the admin's customer list with its side-bar index and search row, a temporary customer's
 * detail where a steward is added, a registered customer's stewards, and the refusal of an unknown
 * customer. customer() creates temporary customers through the server before any screen opens.
 * detail() opens one with factory_is_temp 1 and waits for its name. The steward test reuses
 * BrandTest.pickFirstAndConfirm for the picker. It then checks the steward in three places: the
 * detail's grid, the picker's locked checkbox, and the list and search badges.
 */
package com.eldaren.prints.engineer.people;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.steward.CustomerCompanyModel;
import com.eldaren.prints.engineer.ui.create_work.CustomerInfoActivity;
import com.eldaren.prints.engineer.ui.personservice.GroupDetailActivity;
import com.eldaren.prints.engineer.ui.steward.CustomerCompanyDetailActivity;
import com.eldaren.prints.engineer.ui.steward.CustomerListActivity;
import com.eldaren.prints.engineer.ui.steward.SearchFromListActivity;
import com.eldaren.prints.engineer.ui.steward.SetStewardActivity;
import com.eldaren.prints.engineer.ui.view.SideBar;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The customer list, its search, a customer's detail and its stewards. */
public class CustomersTest extends AppTestCase {

    /** A temporary customer of the admin's company, as the add-customer screen makes it; returns its id. */
    private static int customer(UserModel admin, String name) {
        // The id comes from "factory_id" in the server's reply and is what extra_fac_id takes
        // later.
        return Requests.send(cb -> ServerRequests.createTempFactory(org.robolectric.RuntimeEnvironment.getApplication(), name,
                admin.getCompanyid(), new ArrayList<>(), cb, "t")).optInt("factory_id");
    }

    private static CustomerCompanyDetailActivity detail(int facId) {
        // factory_is_temp 1 opens a temporary customer, unlike the 0 used for registered customer
        // 101.
        CustomerCompanyDetailActivity detail = launch(CustomerCompanyDetailActivity.class,
                new Intent().putExtra("extra_fac_id", facId).putExtra("factory_is_temp", 1)).get();
        waitFor("the customer", () -> text(detail, R.id.company_name_tv).length() > 0);
        return detail;
    }

    @Test
    public void listSearchAndOpenCustomer() {
        UserModel admin = Sessions.loginAdmin();
        customer(admin, "South Copy Shop");
        customer(admin, "North Printing");
        CustomerListActivity list = launch(CustomerListActivity.class).get();
        ListView customers = list.findViewById(R.id.customer_list);
        // the search row, then the companies served (Mall's) and the two added, in letter order
        waitFor("the customers", () -> customers.getAdapter().getCount() == 5);
        String[] names = {"Bright Copy Shop", "Harbor Office Park", "North Printing", "South Copy Shop"};
        for (int i = 0; i < names.length; i++) {
            // i + 1 skips the search row at position 0.
            assertEquals(names[i], ((CustomerCompanyModel) customers.getAdapter().getItem(i + 1)).getFac_name());
        }
        // the side bar's "N" lands on North's row
        SideBar bar = list.findViewById(R.id.sidebar);
        // 13.5 is the middle of slot 13 (counting from 0) when the bar's height is split evenly
        // over the letters, so the touch falls well inside that letter's slot.
        float y = 13.5f / SideBar.LETTERS.length * bar.getHeight();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        // Position 3 is North: search row 0, Bright 1, Harbor 2, North 3.
        assertEquals(3, customers.getSelectedItemPosition());
        // Row 1, Bright, opens the customer info screen.
        Shadows.shadowOf(customers).performItemClick(1);
        assertEquals(CustomerInfoActivity.class.getName(), waitForStart(list).getComponent().getClassName());

        // the search row.
        Shadows.shadowOf(customers).performItemClick(0);
        SearchFromListActivity search = launch(SearchFromListActivity.class, waitForStart(list)).get();
        // The lowercase "north" finds "North Printing", so the search ignores case.
        type(search, R.id.search_edit, "north");
        ListView found = search.findViewById(R.id.search_list1);
        assertEquals(1, found.getAdapter().getCount());
        Shadows.shadowOf(found).performItemClick(0);
        assertEquals(CustomerInfoActivity.class.getName(), waitForStart(search).getComponent().getClassName());
    }

    @Test
    public void addSteward() {
        UserModel admin = Sessions.loginAdmin();
        int facId = customer(admin, "North Printing");
        CustomerCompanyDetailActivity detail = detail(facId);
        assertEquals("North Printing", text(detail, R.id.company_name_tv));
        GridView grid = detail.findViewById(R.id.steward_gv);
        // A new customer has no stewards yet, so the grid holds only its add cell.
        assertEquals(1, grid.getAdapter().getCount());
        // The only cell: add.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.avatar_iv).performClick();
        Intent add = waitForStart(detail);
        // The add cell asks the picker for set type 1.
        assertEquals(1, add.getIntExtra("extra_set_type", -1));
        BrandTest.pickFirstAndConfirm(launch(SetStewardActivity.class, add).get());

        GridView again = detail(facId).findViewById(R.id.steward_gv);
        // After the pick, the detail's grid holds 3 cells, against 1 before.
        assertEquals(3, again.getAdapter().getCount());
        ListView users = launch(SetStewardActivity.class, add).get().findViewById(R.id.engineer_list); // the new steward is locked
        waitFor("the users", () -> users.getAdapter().getCount() > 0);
        CheckBox locked = users.getAdapter().getView(0, null, users).findViewById(R.id.checkbox);
        // The shadow tells which resource the checkbox drawable came from. The disabled-selected
        // icon shows that the steward just added cannot be unpicked.
        assertEquals(R.mipmap.icon_checkbox_sel_disable, Shadows.shadowOf(locked.getButtonDrawable()).getCreatedFromResId());

        // the list badges the customer whose steward the admin now is (the search row, Bright, Harbor, North)
        CustomerListActivity list = launch(CustomerListActivity.class).get();
        ListView customers = list.findViewById(R.id.customer_list);
        waitFor("the customers", () -> customers.getAdapter().getCount() == 4);
        // Row 3 is North, whose steward the admin now is, and row 1 is Bright, which has none.
        assertEquals(View.VISIBLE, customers.getAdapter().getView(3, null, customers).findViewById(R.id.steward_state_tv).getVisibility());
        assertEquals(View.GONE, customers.getAdapter().getView(1, null, customers).findViewById(R.id.steward_state_tv).getVisibility());
        // the search row tells a customer with a steward from one without
        Shadows.shadowOf(customers).performItemClick(0);
        SearchFromListActivity search = launch(SearchFromListActivity.class, waitForStart(list)).get();
        ListView found = search.findViewById(R.id.search_list1);
        type(search, R.id.search_edit, "north");
        // The search row's badge uses the steward and no-steward strings, checked once for each
        // customer.
        assertEquals(search.getString(R.string.text_steward), stewardTag(found));
        type(search, R.id.search_edit, "bright");
        assertEquals(search.getString(R.string.text_no_steward), stewardTag(found));
    }

    /** A steward's button on a registered customer's detail opens the customer's stewards. */
    @Test
    public void stewardOpensTheCustomersStewards() {
        UserModel admin = Sessions.loginAdmin();
        // Making the admin a steward of registered customer 101 up front lets its stewards' screen
        // show one cell.
        Requests.send(cb -> ServerRequests.submitFactoryUsers(org.robolectric.RuntimeEnvironment.getApplication(), 0, 101,
                new int[]{admin.getUid()}, cb, "t"));
        CustomerInfoActivity info = launch(CustomerInfoActivity.class,
                new Intent().putExtra("extra_fac_id", 101).putExtra("factory_is_temp", 0)).get();
        waitFor("the customer", () -> text(info, R.id.tv_customer_name).length() > 0);
        tap(info, R.id.btn_house_keeper);
        GroupDetailActivity stewards = launch(GroupDetailActivity.class, waitForStart(info)).get();
        waitFor("the stewards", () -> ((GridView) stewards.findViewById(R.id.person_group_gv)).getAdapter().getCount() == 1);
        // service_body1 shows the customer's name on the stewards' screen.
        assertEquals("Bright Copy Shop", text(stewards, R.id.service_body1));
    }

    private static String stewardTag(ListView found) {
        // The match count is asserted first, so the badge is read from the only row found.
        assertEquals(1, found.getAdapter().getCount());
        return ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.steward_state_tv)).getText().toString();
    }

    @Test
    public void unknownCustomerIsRefused() {
        Sessions.loginAdmin();
        CustomerCompanyDetailActivity detail = launch(CustomerCompanyDetailActivity.class,
                new Intent().putExtra("extra_fac_id", 99).putExtra("factory_is_temp", 1)).get();
        // Customer id 99 gets the no-company toast instead of a detail.
        waitFor("the refusal", () -> detail.getString(R.string.text_set_steward_no_company).equals(lastToast()));
    }
}
