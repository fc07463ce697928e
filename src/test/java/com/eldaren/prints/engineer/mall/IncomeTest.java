/*
 * Follows an engineer's income from the balance to the flow list, then to one service-fee entry
 * and a complaint about it. Each screen is launched from the Intent the previous one started. A
 * second test sends a complaint for a cash sequence that is not one of the admin's entries and
 * expects the server error toast.
 */
package com.eldaren.prints.engineer.mall;

import android.content.Intent;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.ui.company_account.ComplainActivity;
import com.eldaren.prints.engineer.ui.company_account.InComeFlowDetailActivity;
import com.eldaren.prints.engineer.ui.company_account.InComeFlowListActivity;
import com.eldaren.prints.engineer.ui.company_account.MyInComeActivity;

import org.junit.Test;

import static com.eldaren.prints.engineer.mall.CompanyAccountTest.list;
import static com.eldaren.prints.engineer.mall.CompanyAccountTest.tapRow;
import static org.junit.Assert.assertEquals;

/** An engineer's income, its flows, one entry and a complaint about it. */
public class IncomeTest extends AppTestCase {

    @Test
    public void incomeThenFlowThenComplaint() {
        Sessions.loginAdmin();
        MyInComeActivity income = launch(MyInComeActivity.class).get();
        // The income is matched as a substring, since the text wraps the seeded 300 in formatting.
        waitFor("the income", () -> text(income, R.id.item_balance_tv).contains("300"));
        tap(income, R.id.item_balance_layout);
        InComeFlowListActivity flows = launch(InComeFlowListActivity.class, waitForStart(income)).get();
        // More than two rows is taken as the sign that the list has loaded, including the seeded
        // fee.
        waitFor("the seeded fee", () -> list(flows.findViewById(R.id.prepayment_lv)).getAdapter().getCount() > 2);
        tapRow(flows.findViewById(R.id.prepayment_lv), 0);
        InComeFlowDetailActivity flow = launch(InComeFlowDetailActivity.class, waitForStart(flows)).get();
        waitFor("the entry", () -> text(flow, R.id.cash_flow_type_tv).equals("Service fee"));
        // The entry shows its fault by its title in the trouble id field.
        assertEquals("Paper jam", text(flow, R.id.trouble_id_tv));
        tap(flow, R.id.next_step_layout);
        ComplainActivity complain = launch(ComplainActivity.class, waitForStart(flow)).get();
        // An empty complaint is refused with the hint toast.
        tap(complain, R.id.next_step_layout);
        assertEquals(complain.getString(R.string.text_my_benefit_complain_hint), lastToast());
        type(complain, R.id.bill_et, "The fee is short");
        tap(complain, R.id.next_step_layout);
        waitFor("the complaint", complain::isFinishing);
        // The success toast is read after the screen finishes, so it is the last toast shown.
        assertEquals(complain.getString(R.string.text_submit_paper_submit_success), lastToast());
    }

    @Test
    public void complaintAboutAnotherEntryIsRefused() {
        Sessions.loginAdmin();
        // 999 names an entry other than the admin's seeded one, so the server answers with its
        // error.
        ComplainActivity complain = launch(ComplainActivity.class, new Intent().putExtra("extra_cash_seq", 999)).get();
        type(complain, R.id.bill_et, "Not mine");
        tap(complain, R.id.next_step_layout);
        waitFor("the refusal", () -> complain.getString(R.string.text_server_extra_error).equals(lastToast()));
    }
}
