/*
 * Checks the organization screen for a company with departments and for a user with no company. In
 * the first test, a newly registered colleague asks to join the company and the admin accepts the
 * request. The company screen then lists three department rows, and the last row opens the
 * contacts screen with the colleague. Row 0 opens a department's OrganizationActivity, whose
 * member list is kept and shown at once when that screen is created again.
 */
package com.eldaren.prints.engineer.mall;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.ContactsActivity;
import com.eldaren.prints.engineer.ui.organization.OrganizationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.eldaren.prints.engineer.mall.CompanyAccountTest.list;
import static com.eldaren.prints.engineer.mall.CompanyAccountTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** The company's organization, a department's members, and the rows kept for the next visit. */
public class OrganizationTest extends AppTestCase {

    @Test
    public void companyThenDepartmentThenCachedRows() {
        // A colleague in no department: an accepted request to join.
        int colleague = Sessions.registerAndLogin("13900000079", "secret79").getUid();
        // Still under the colleague's session, the request to join the company by name is sent.
        Sessions.call(cb -> ServerRequests.submitCompanyApproval(getApplication(), "Stand-in Print Service Co.", "Wu", null, cb, "t"));
        Sessions.loginAdmin();
        // The acceptance is sent after switching to the admin's session.
        Sessions.call(cb -> ServerRequests.submitMemberAccept(getApplication(), colleague, 2, cb, "t"));
        OrganizationActivity company = launch(OrganizationActivity.class, new Intent().putExtra("extra_is_first", true)).get();
        waitFor("the departments", () -> list(company.findViewById(R.id.under_department_lv)).getAdapter().getCount() == 3);
        assertEquals("Stand-in Print Service Co.", text(company, R.id.company_name_tv));
        assertEquals("2", text(company, R.id.company_member_num_tv));
        // At the company level, the member layout is hidden.
        assertEquals(View.GONE, company.findViewById(R.id.member_layout).getVisibility());
        // The unassigned row lists the colleague.
        tapRow(company.findViewById(R.id.under_department_lv), 2);
        ContactsActivity unassigned = launch(ContactsActivity.class, waitForStart(company)).get();
        ListView people = unassigned.findViewById(R.id.company_member_list);
        // Header and footer rows are subtracted from the count, so exactly one real member must be
        // listed.
        waitFor("the colleague", () -> people.getCount() - people.getHeaderViewsCount() - people.getFooterViewsCount() == 1);
        // The first row after the headers must be the colleague registered above.
        assertEquals(colleague, ((UserModel) people.getItemAtPosition(people.getHeaderViewsCount())).getUid());
        tapRow(company.findViewById(R.id.under_department_lv), 0);
        Intent open = waitForStart(company);
        // Row 0 opens the same activity for a department, launched with the started Intent.
        OrganizationActivity service = launch(OrganizationActivity.class, open).get();
        waitFor("the members", () -> list(service.findViewById(R.id.department_member_lv)).getAdapter().getCount() == 1);

        // Opened again, the screen shows what it kept before its request goes out.
        OrganizationActivity cached = Robolectric.buildActivity(OrganizationActivity.class, open).create().get();
        assertEquals(1, list(cached.findViewById(R.id.department_member_lv)).getAdapter().getCount());
    }

    @Test
    public void userOfNoCompanySeesNoOrganization() {
        Sessions.registerAndLogin("13900000078", "secret78");
        OrganizationActivity company = launch(OrganizationActivity.class, new Intent().putExtra("extra_is_first", true)).get();
        // The wait ends when loading stops, and after that the empty text must carry the
        // no-authority message.
        waitFor("the answer", () -> !PartsTest.isLoading(company));
        assertEquals(company.getString(R.string.text_no_auth), text(company, R.id.id_tv_empty));
        assertEquals(View.GONE, company.findViewById(R.id.company_info_layout).getVisibility());
    }
}
