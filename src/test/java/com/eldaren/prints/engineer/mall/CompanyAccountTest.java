/*
 * Covers the company cash account: the balance, its flow list and one flow, and a customer coupon
 * paid from cash. It also covers the refusals for a user with no company and for an amount above
 * the balance. The file holds helpers that other tests in this package import statically. list()
 * finds the first AbsListView depth first, and tapRow() clicks a row past any ListView headers.
 * pickValidity, sheetList and field reach the DialogPlus validity sheet and a screen's private
 * fields by walking views and by reflection.
 */
package com.eldaren.prints.engineer.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.ui.company_account.CashFlowDetailActivity;
import com.eldaren.prints.engineer.ui.company_account.CashFlowListActivity;
import com.eldaren.prints.engineer.ui.company_account.CompanyAccountActivity;
import com.eldaren.prints.engineer.ui.company_account.InputHandselAmountActivity;
import com.eldaren.prints.engineer.ui.company_account.SelectCompanyToHandselActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The company's cash balance, its flows and a coupon given to a customer. */
public class CompanyAccountTest extends AppTestCase {

    /** The first list view under the view (DialogPlus sheets are added to the activity's own views). */
    static AbsListView list(View view) {
        // A view that is itself a list is returned as it is. Otherwise children are searched depth
        // first from the first child, so the first list in layout order wins, and null is returned
        // when there is none.
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps row `row` of the first list under the view. */
    static void tapRow(View root, int row) {
        AbsListView list = list(root);
        // ListView positions count header rows, so the header count is added: with one header, row
        // 0 becomes position 1. Other AbsListViews, such as a GridView, use row unchanged.
        int position = row + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        // Passing a null view fires the item-click listener without a row view. The id is read
        // from the adapter at the same shifted position.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    @Test
    public void balanceThenFlowsThenOneFlow() {
        Sessions.loginAdmin();
        CompanyAccountActivity account = launch(CompanyAccountActivity.class).get();
        // The balance text is formatted with thousand separators, so the seeded 10,000 is matched
        // as a substring.
        waitFor("the balance", () -> text(account, R.id.item_balance_tv).contains("10,000"));
        tap(account, R.id.item_balance_layout);
        CashFlowListActivity flows = launch(CashFlowListActivity.class, waitForStart(account)).get();
        // More than two rows is taken as the sign that the flows have loaded, including the seeded
        // top-up.
        waitFor("the seeded top-up", () -> list(flows.findViewById(R.id.prepayment_lv)).getAdapter().getCount() > 2);
        tapRow(flows.findViewById(R.id.prepayment_lv), 0);
        CashFlowDetailActivity flow = launch(CashFlowDetailActivity.class, waitForStart(flows)).get();
        waitFor("the flow", () -> text(flow, R.id.cash_flow_type_tv).equals("Top-up"));
        // A top-up adds cash, so its amount carries a plus sign.
        assertTrue(text(flow, R.id.cash_flow_cash_tv).contains("+"));
    }

    @Test
    public void userOfNoCompanyGetsNoBalanceNorPresent() {
        Sessions.registerAndLogin("13900000077", "secret77");
        CompanyAccountActivity account = launch(CompanyAccountActivity.class).get();
        // With no company, the present entry is hidden at once. The refusal toast comes only after
        // the balance request fails, hence the wait.
        assertEquals(View.GONE, account.findViewById(R.id.present_layout).getVisibility());
        waitFor("the refusal", () -> account.getString(R.string.text_cc_get_cash_failed).equals(lastToast()));
    }

    @Test
    public void couponToCustomerIsPaidFromCash() {
        Sessions.loginAdmin();
        SelectCompanyToHandselActivity select = launch(SelectCompanyToHandselActivity.class).get();
        // An empty company name is refused before the amount screen opens.
        tap(select, R.id.base_next_step_btn);
        assertEquals(select.getString(R.string.text_input_handsel_company_hint), lastToast());
        type(select, R.id.input_company_name_actv, "bright");
        tap(select, R.id.base_next_step_btn);
        InputHandselAmountActivity amount = launch(InputHandselAmountActivity.class, waitForStart(select)).get();
        waitFor("the customer's manager", () -> text(amount, R.id.top_manager_name_tv).equals("Bright Manager"));
        type(amount, R.id.input_amount_et, "600");
        tap(amount, R.id.handsel_btn);
        assertEquals(amount.getString(R.string.text_input_handsel_select_validity_hint), lastToast());
        // Row 1 of the validity sheet is 90 days, as the button text then shows.
        pickValidity(amount, 1);
        assertEquals("90 days", text(amount, R.id.choose_validity_btn));
        // an amount that is not yet a number is asked for again
        type(amount, R.id.input_amount_et, ".");
        tap(amount, R.id.handsel_btn);
        assertEquals(amount.getString(R.string.text_input_handsel_amount), lastToast());
        // The validity picked earlier is kept, so retyping 600 lets the coupon go straight to the
        // confirmation dialog.
        type(amount, R.id.input_amount_et, "600");
        tap(amount, R.id.handsel_btn);
        // The confirmation dialog must be accepted before the coupon request goes out.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor("the handsel", amount::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(amount).getResultCode());
        CompanyAccountActivity account = launch(CompanyAccountActivity.class).get();
        // Paying 600 from the 10,000 balance leaves 9,400, which a freshly launched account screen
        // must show.
        waitFor("the new balance", () -> text(account, R.id.item_balance_tv).contains("9,400"));
    }

    @Test
    public void couponLargerThanTheBalanceIsRefused() {
        Sessions.loginAdmin();
        // The amount screen is launched directly with a CompanyModel extra, which skips the
        // company search.
        Intent intent = new Intent().putExtra("extra_company_model", company(101, "Bright Copy Shop"));
        InputHandselAmountActivity amount = launch(InputHandselAmountActivity.class, intent).get();
        type(amount, R.id.input_amount_et, "20000");
        pickValidity(amount, 0);
        tap(amount, R.id.handsel_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        // 20,000 is more than the 10,000 balance, so the coupon is refused with the
        // insufficient-balance toast.
        waitFor("the refusal", () -> amount.getString(R.string.text_error_insufficient_balance).equals(lastToast()));
    }

    /**
     * The validity sheet is a DialogPlus, which can't be built here (the build makes no R for the
     * library's resources): the pick goes to the screen as the sheet's HandselAmountCallback would
     * hand it, once the list that the screen loads at start has come.
     */
    static void pickValidity(InputHandselAmountActivity screen, int row) {
        // validityList is private and is filled after start. Until it has items, there is no row
        // to pick.
        waitFor("the validities", () -> !((java.util.List<?>) field(screen, "validityList")).isEmpty());
        tap(screen, R.id.choose_validity_btn);
        // The search starts from the decor view because the sheet is added over the activity's
        // content, not shown in a dialog window.
        android.widget.ListView sheet = sheetList(screen.getWindow().getDecorView());
        org.junit.Assert.assertNotNull("the validity sheet", sheet);
        // Header rows are counted into the position, as in tapRow.
        Shadows.shadowOf(sheet).performItemClick(row + sheet.getHeaderViewsCount());
    }

    /** The list of the DialogPlus sheet that the screen shows over its content. */
    private static android.widget.ListView sheetList(View view) {
        // Only a shown ListView counts, so hidden lists in the content underneath are skipped.
        if (view instanceof android.widget.ListView && view.isShown()) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are walked from last to first, because views added later are drawn on top.
            // This finds the sheet laid over the content before any list in the layout beneath it.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                android.widget.ListView found = sheetList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A field of a screen that shows nowhere (a selection kept for the next tap). */
    static Object field(Object screen, String name) {
        try {
            java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an AssertionError instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    static com.eldaren.prints.engineer.models.CompanyModel company(int id, String name) {
        // Gson builds the model from a small JSON object, so only id and name are set.
        return new com.google.gson.Gson().fromJson("{\"id\":" + id + ",\"name\":\"" + name + "\"}",
                com.eldaren.prints.engineer.models.CompanyModel.class);
    }
}
