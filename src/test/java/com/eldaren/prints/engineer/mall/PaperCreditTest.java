/*
 * Covers paper credits issued to customers. It checks the issue form, the list and detail of an
 * issued credit with its urge and renewal buttons, and the refusal of a second credit while one is
 * in use. issue() chains pickCustomer() and fill(). The customer comes back as the activity result
 * CustomerActivity would return. The date is moved back through the date picker dialog when asked.
 * Each fill ends by accepting the confirmation dialog.
 */
package com.eldaren.prints.engineer.mall;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.ui.create_work.CustomerActivity;
import com.eldaren.prints.engineer.ui.paper_credit.CreditPaperDetailActivity;
import com.eldaren.prints.engineer.ui.paper_credit.DistributeCreditPaperActivity;
import com.eldaren.prints.engineer.ui.paper_credit.PaperCreditListActivity;
import com.eldaren.prints.engineer.ui.paper_credit.PaperCreditObjectActivity;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.workbench.ServiceOrderTest;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.eldaren.prints.engineer.mall.CompanyAccountTest.list;
import static com.eldaren.prints.engineer.mall.CompanyAccountTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paper credits issued to customers, one in detail (urge, renew), and who may get one. */
public class PaperCreditTest extends AppTestCase {

    /** Fills the issue form for the customer that CustomerActivity hands back, and confirms it. */
    static void issue(DistributeCreditPaperActivity form, int customerId, String customer, int daysAgo, String days, String total) {
        // The customer must be chosen first, because fill() ends by confirming. The other order
        // would submit without a customer.
        pickCustomer(form, customerId, customer);
        fill(form, daysAgo, days, total);
    }

    /** Fills the issue form's date, days and total, and confirms it. */
    static void fill(DistributeCreditPaperActivity form, int daysAgo, String days, String total) {
        // A begin date is set only when daysAgo is positive. With zero, the date is left
        // untouched.
        if (daysAgo > 0) {
            tap(form, R.id.choose_date_layout);
            Calendar begin = Calendar.getInstance();
            // The date is counted back from today. With daysAgo 40 and a 30-day credit, the credit
            // has already ended, which the renewal test relies on.
            begin.add(Calendar.DAY_OF_MONTH, -daysAgo);
            ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker1))
                    .updateDate(begin.get(Calendar.YEAR), begin.get(Calendar.MONTH), begin.get(Calendar.DAY_OF_MONTH));
            // The date dialog is accepted here, so the later latest-dialog lookup finds the
            // confirmation dialog and not this one.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        }
        type(form, R.id.credit_paper_days_et, days);
        type(form, R.id.credit_paper_total_et, total);
        tap(form, R.id.confirm_distribute_credit_paper_btn);
        // Tapping confirm opens a confirmation dialog, now the latest one, and its OK button sends
        // the issue.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
    }

    /** The customer as CustomerActivity (the work orders' customer list) hands it back. */
    static void pickCustomer(DistributeCreditPaperActivity form, int customerId, String customer) {
        tap(form, R.id.choose_customer_layout);
        Intent pick = waitForStart(form);
        // The form starts CustomerActivity for a result. Instead of running that screen, the
        // result is delivered straight back with the company id and name extras.
        assertEquals(CustomerActivity.class.getName(), pick.getComponent().getClassName());
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("return_extra_company_id", customerId).putExtra("return_extra_company_name", customer));
    }

    @Test
    public void issueThenListThenUrge() {
        Sessions.loginAdmin();
        PaperCreditListActivity credits = launch(PaperCreditListActivity.class).get();
        // The wait ends once the empty layout is shown, as no credit has been issued yet.
        waitFor("the empty list", () -> text(credits, R.id.title) != null && credits.findViewById(R.id.empty_layout).isShown());
        tap(credits, R.id.next_step_layout);
        DistributeCreditPaperActivity form = launch(DistributeCreditPaperActivity.class, waitForStart(credits)).get();
        tap(form, R.id.confirm_distribute_credit_paper_btn);
        // Confirming before a customer is chosen is refused.
        assertEquals(form.getString(R.string.text_pls_choose_customer), lastToast());
        tap(form, R.id.choose_customer_layout);
        // Here the customer is picked with ServiceOrderTest's helper and the started Intent, not
        // with this file's pickCustomer.
        ServiceOrderTest.pickCustomer(form, waitForStart(form), "Bright Copy Shop");
        assertEquals("Bright Copy Shop", text(form, R.id.credit_factory_name_tv));
        // daysAgo 0 keeps the date, and the 1.15 total must appear as 115 cents in the detail
        // check below.
        fill(form, 0, "30", "1.15");
        waitFor("the paper credit", form::isFinishing);
        assertEquals(form.getString(R.string.text_credit_paper_distribute_success), lastToast());

        PaperCreditListActivity again = launch(PaperCreditListActivity.class).get();
        waitFor("the row", () -> list(again.findViewById(R.id.id_list_paper_credit)).getAdapter().getCount() == 1);
        // The row's section header is the first letter of the customer name.
        assertEquals("B", ((android.widget.TextView) PartsTest.row(again, R.id.id_list_paper_credit).findViewById(R.id.headerText)).getText().toString());
        tapRow(again.findViewById(R.id.id_list_paper_credit), 0);
        CreditPaperDetailActivity detail = launch(CreditPaperDetailActivity.class, waitForStart(again)).get();
        waitFor("the detail", () -> "Bright Copy Shop".equals(text(detail, R.id.credit_customer_tv)));
        // The total is compared through the same formatter given 115 cents, so the check does not
        // depend on how the currency is formatted.
        assertEquals(StringFormatter.formatCashCents(detail, 115), text(detail, R.id.total_amount_tv));
        assertTrue(detail.findViewById(R.id.credit_paper_cui_btn).isShown());
        tap(detail, R.id.credit_paper_cui_btn);
        waitFor("the urge", detail::isFinishing);

        DistributeCreditPaperActivity second = launch(DistributeCreditPaperActivity.class).get();
        // A second credit for customer 101 while the first one is in use is refused.
        issue(second, 101, "Bright Copy Shop", 0, "10", "100");
        waitFor("the refusal", () -> second.getString(R.string.text_credit_paper_in_use).equals(lastToast()));
    }

    @Test
    public void endedCreditIsRenewed() {
        Sessions.loginAdmin();
        DistributeCreditPaperActivity form = launch(DistributeCreditPaperActivity.class).get();
        issue(form, 102, "Harbor Office Park", 40, "30", "800");
        waitFor("the paper credit", form::isFinishing);
        // Ticket id 1 should be the credit just issued.
        CreditPaperDetailActivity detail = launch(CreditPaperDetailActivity.class, new Intent().putExtra("extra_ticket_id", 1)).get();
        // The renewal button shows only for an ended credit. A begin date 40 days back with 30
        // days makes this one ended.
        waitFor("the ended credit", () -> detail.findViewById(R.id.credit_paper_renewal_btn).isShown());
        tap(detail, R.id.credit_paper_renewal_btn);
        DistributeCreditPaperActivity renew = launch(DistributeCreditPaperActivity.class, waitForStart(detail)).get();
        // The renewal form is prefilled with the customer and days of the ended credit, so it can
        // be confirmed without typing.
        assertEquals("Harbor Office Park", text(renew, R.id.credit_factory_name_tv));
        assertEquals("30", text(renew, R.id.credit_paper_days_et));
        tap(renew, R.id.confirm_distribute_credit_paper_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor("the renewal", renew::isFinishing);
    }

    @Test
    public void customerWithCreditInUseCannotGetAnother() {
        Sessions.loginAdmin();
        DistributeCreditPaperActivity form = launch(DistributeCreditPaperActivity.class).get();
        // A credit with a total of 5000 is issued first, so the customer has one in use.
        issue(form, 101, "Bright Copy Shop", 0, "30", "5000");
        waitFor("the paper credit", form::isFinishing);
        PaperCreditObjectActivity check = launch(PaperCreditObjectActivity.class).get();
        tap(check, R.id.base_next_step_btn);
        assertEquals(check.getString(R.string.text_paper_credit_object_hint), lastToast());
        type(check, R.id.btn_paper_credit_object, "Bright");
        tap(check, R.id.base_next_step_btn);
        // selectedCompany is private and becomes non-null once the search finds the one match. A
        // further tap then checks that company.
        waitFor("the one match", () -> CompanyAccountTest.field(check, "selectedCompany") != null);
        tap(check, R.id.base_next_step_btn);
        // The customer already holds a credit in use, so the check answers with the
        // company-not-selectable message.
        waitFor("the answer", () -> check.getString(R.string.text_select_company_not).equals(lastToast()));
    }

    @Test
    public void daysAndTotalAreRequired() {
        Sessions.loginAdmin();
        DistributeCreditPaperActivity form = launch(DistributeCreditPaperActivity.class).get();
        pickCustomer(form, 101, "Bright Copy Shop");
        // Each step below fills one more field and expects the next check in order: missing days,
        // days of 0, missing total, then a total that is not a number.
        tap(form, R.id.confirm_distribute_credit_paper_btn);
        assertEquals(form.getString(R.string.text_pls_input_days), lastToast());
        type(form, R.id.credit_paper_days_et, "0");
        tap(form, R.id.confirm_distribute_credit_paper_btn);
        assertEquals(form.getString(R.string.text_pls_input_days_illegal), lastToast());
        type(form, R.id.credit_paper_days_et, "10");
        tap(form, R.id.confirm_distribute_credit_paper_btn);
        assertEquals(form.getString(R.string.text_input_credit_limit_tip), lastToast());
        // A lone dot is not a number, so it gets the illegal-limit toast rather than the
        // missing-total one.
        type(form, R.id.credit_paper_total_et, ".");
        tap(form, R.id.confirm_distribute_credit_paper_btn);
        assertEquals(form.getString(R.string.text_credit_limit_illegal_1), lastToast());
    }
}
