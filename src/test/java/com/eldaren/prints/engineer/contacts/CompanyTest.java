/*
 * Drives the company affairs screen and the list of customers served under different sessions.
 * companyAffairs first launches the screen before any admin login and checks that the account and
 * brand rows are hidden. It then logs in the admin and fetches the company home JSON to build the
 * expected balance text. Last, it checks which screens the members row and the account row start.
 * customersServed opens the list in select mode, taps the first row and compares the company
 * handed back, then waits for the empty-list toast under a newly registered user.
 */
package com.eldaren.prints.engineer.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.CompanyModel;
import com.eldaren.prints.engineer.ui.CompanyEventActivity;
import com.eldaren.prints.engineer.ui.ContactsActivity;
import com.eldaren.prints.engineer.ui.CustomersHaveServedActivity;
import com.eldaren.prints.engineer.ui.company_account.CompanyAccountActivity;
import com.eldaren.prints.engineer.util.StringFormatter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The company affairs menu with its balance, and the customers served with their select mode. */
public class CompanyTest extends AppTestCase {

    /** An admin sees the company's balance and opens the members and the account; a plain member sees neither row. */
    @Test
    public void companyAffairs() {
        // This comes before loginAdmin so that the first screen is built under the session
        // Team.colleague() leaves, which the test expects to lack both admin rows.
        Team.colleague();
        CompanyEventActivity member = launch(CompanyEventActivity.class).get();
        assertEquals(View.GONE, member.findViewById(R.id.company_account_layout).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.brand_manage_layout).getVisibility());

        Sessions.loginAdmin();
        // The balance is fetched here on its own, and the first element of the call's result is
        // taken as the home JSON. Passing it through StringFormatter.formatCash means the check
        // passes only if the screen shows exactly that formatting of the server value.
        JSONObject home = (JSONObject) Team.call(cb -> ServerRequests.requestCompanyHome(RuntimeEnvironment.getApplication(), cb, "home"))[0];
        CompanyEventActivity screen = launch(CompanyEventActivity.class).get();
        String balance = StringFormatter.formatCash(screen, home.optDouble("balance"));
        // The cash text is filled in after launch, so it is polled rather than read at once.
        waitFor("the balance", () -> balance.equals(text(screen, R.id.company_account_cash_tv)));
        tap(screen, R.id.menu_friends_layout);
        Intent contacts = nextStarted(screen);
        assertEquals(ContactsActivity.class.getName(), contacts.getComponent().getClassName());
        // getIntExtra falls back to 0, so this fails both when the type is wrong and when it is
        // missing.
        assertEquals(ContactsActivity.CONTACT_TYPE_COMPANY, contacts.getIntExtra("extra_contact_type", 0));
        tap(screen, R.id.company_account_layout);
        assertEquals(CompanyAccountActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** The companies the user's company serves; in select mode a tap hands one back. A user without a company has none. */
    @Test
    public void customersServed() {
        Sessions.loginAdmin();
        CustomersHaveServedActivity screen = launch(CustomersHaveServedActivity.class,
                new Intent().putExtra("extra_is_select_model", true)).get();
        ListView list = screen.findViewById(R.id.customers_list);
        waitFor("the customers", () -> list.getAdapter().getCount() > 0);
        CompanyModel first = (CompanyModel) list.getAdapter().getItem(0);
        // The row is tapped with a freshly built row view, position 0 and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The picked company is read from the result intent recorded on the Robolectric shadow.
        // Its id and name are compared field by field against the adapter's first item.
        CompanyModel picked = (CompanyModel) Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("return_extra_selected_company");
        assertEquals(first.getId(), picked.getId());
        assertEquals(first.getName(), picked.getName());
        assertTrue(screen.isFinishing());

        // A newly registered user has no company. The screen is expected to load nothing and say
        // so with a toast, which is polled because it arrives after the load.
        Sessions.registerAndLogin(Team.PHONE, "secret1");
        CustomersHaveServedActivity none = launch(CustomersHaveServedActivity.class).get();
        waitFor("the empty list", () -> none.getString(R.string.text_customers_have_no_served_company).equals(lastToast()));
    }
}
