/*
 * Takes one customer through the app: a company is added together with a contact whose phone is
 * required, its overview grid is opened, and its contact is then listed, edited and deleted. fill
 * and contacts are helpers for the contact screens; contacts waits until the list's adapter exists
 * and holds the given count. Edits happen on separate screens, so each contact list is finished
 * and launched again with the same intent to load the server's current contacts.
 */
package com.eldaren.prints.engineer.workbench;

import android.content.Intent;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.create_work.AddCustomerActivity;
import com.eldaren.prints.engineer.ui.create_work.CustomerContactInfoActivity;
import com.eldaren.prints.engineer.ui.create_work.CustomerContactListActivity;
import com.eldaren.prints.engineer.ui.create_work.CustomerInfoActivity;
import com.eldaren.prints.engineer.ui.workbench.WorkTypeGridActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.eldaren.prints.engineer.workbench.ServiceOrderTest.returnTo;
import static org.junit.Assert.assertEquals;

/** A customer company added with its contact, its overview, then its contacts listed, changed and deleted. */
public class CustomerTest extends AppTestCase {

    /** Fills the contact screen and saves it. */
    static void fill(CustomerContactInfoActivity info, String name, String phone) {
        // Saving goes through next_step_layout; an empty phone is rejected with a toast, and the
        // screen stays open.
        type(info, R.id.contact_name_et, name);
        type(info, R.id.contact_phone_et, phone);
        tap(info, R.id.next_step_layout);
    }

    static ListView contacts(CustomerContactListActivity list, int count) {
        // Returns the contact ListView once it holds exactly count rows.
        ListView view = list.findViewById(R.id.contact_lv);
        // The adapter is null until the first load, so it is checked before its count.
        waitFor("the contacts", () -> view.getAdapter() != null && view.getAdapter().getCount() == count);
        return view;
    }

    @Test
    public void customerWithContacts() {
        Sessions.loginAdmin();
        // the new customer's contact, in its new-customer mode: the contact only goes back to the form
        AddCustomerActivity add = launch(AddCustomerActivity.class).get();
        type(add, R.id.customer_company_et, "Acme Printing");
        tap(add, R.id.add_contact_btn);
        Intent started = waitForStart(add);
        CustomerContactInfoActivity first = launch(CustomerContactInfoActivity.class, started).get();
        // The first save has an empty phone, to trigger the required-phone toast; the second save
        // is valid.
        fill(first, "Li Lei", "");
        assertEquals(first.getString(R.string.text_contact_phone_not_allow_empty), lastToast());
        fill(first, "Li Lei", "13900000002");
        // In new-customer mode the contact screen only hands its data back to the form, which then
        // saves the customer and the contact on next.
        returnTo(add, started, first);
        tap(add, R.id.next_step_layout);
        waitFor("the customer saved", add::isFinishing);
        // the customer's overview and its tiles
        Intent overview = new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class)
                .putExtra("extra_fac_id", 500001).putExtra("factory_is_temp", 1);
        // The new customer is read back as 500001 with factory_is_temp 1, unlike customer 100001,
        // which the other tests open with 0.
        CustomerInfoActivity info = launch(CustomerInfoActivity.class, overview).get();
        waitFor("the customer", () -> "Acme Printing".equals(text(info, R.id.tv_customer_name)));
        android.widget.GridView tiles = info.findViewById(R.id.id_customer_grid);
        // the overview drops the contacts tile (type 4): orders, tasks, task types
        assertEquals(3, tiles.getAdapter().getCount());
        // The first tile starts the work type grid; only the started component's class is checked.
        tiles.performItemClick(null, 0, 0);
        assertEquals(WorkTypeGridActivity.class.getName(), waitForStart(info).getComponent().getClassName());
        // its contacts, as Navigator.startCustomerContactList opens them
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerContactListActivity.class)
                .putExtra("extra_is_temp", 1).putExtra("extra_fac_id", 500001);
        CustomerContactListActivity list = launch(CustomerContactListActivity.class, intent).get();
        // The one contact is the one added with the customer.
        ListView rows = contacts(list, 1);
        assertEquals("13900000002", ((UserModel) rows.getAdapter().getItem(0)).getPhone());
        // the contact changed, then deleted
        rows.performItemClick(null, 0, 0);
        // Tapping the row opens the contact screen in edit mode from the list's recorded intent.
        CustomerContactInfoActivity edit = launch(CustomerContactInfoActivity.class, waitForStart(list)).get();
        fill(edit, "Li Lei", "13900000003");
        waitFor("the contact changed", edit::isFinishing);
        // The old list is finished and a new one launched with the same intent, so the edited
        // phone is loaded.
        list.finish();
        CustomerContactListActivity again = launch(CustomerContactListActivity.class, intent).get();
        rows = contacts(again, 1);
        assertEquals("13900000003", ((UserModel) rows.getAdapter().getItem(0)).getPhone());
        rows.performItemClick(null, 0, 0);
        CustomerContactInfoActivity delete = launch(CustomerContactInfoActivity.class, waitForStart(again)).get();
        // Deletion goes through the confirm dialog before the screen finishes.
        tap(delete, R.id.delete_btn);
        ServiceOrderTest.confirm();
        waitFor("the contact deleted", delete::isFinishing);
        again.finish();
        CustomerContactListActivity after = launch(CustomerContactListActivity.class, intent).get();
        // With no contacts left, the list shows its empty layout instead of rows.
        waitFor("the empty list", () -> after.findViewById(R.id.empty_layout).getVisibility() == android.view.View.VISIBLE);
    }
}
