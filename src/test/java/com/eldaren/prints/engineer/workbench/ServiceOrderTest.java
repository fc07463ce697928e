/*
 * Tests service orders from a new customer onward: creating, showing on the workbench, quoting,
 * assigning, reporting with a photo, settling, cancelling and editing. The static helpers are
 * shared with the other workbench tests. confirm taps the latest dialog's OK, returnTo delivers a
 * finished picker's result code and intent to its caller, and createOrder adds a customer and
 * sends an order through the create screen. Each test logs in as the admin first, and the tests
 * that open an order call createOrder first and then open order 1. Screens that a screen starts
 * are launched from the intent it recorded, and their results are fed back by hand.
 */
package com.eldaren.prints.engineer.workbench;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.mall.RecommendTest;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderCreateActivity;
import com.eldaren.prints.engineer.ui.create_order.ChoosePersonActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderAboutActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderDeleteActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderSetActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderSettlementActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderEstimatedAmountActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderInfoActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderMoreActivity;
import com.eldaren.prints.engineer.ui.create_order.SelectEquipmentActivity;
import com.eldaren.prints.engineer.ui.create_work.AddCustomerActivity;
import com.eldaren.prints.engineer.ui.workbench.OrderHistoryActivity;
import com.eldaren.prints.engineer.models.create_order.OrderHistoryModel;
import com.eldaren.prints.engineer.ui.create_work.CustomerActivity;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.steward.CustomerCompanyModel;
import com.eldaren.prints.engineer.ui.create_order.AddEquipmentsActivity;
import com.eldaren.prints.engineer.ui.select_contract.AddChatContractActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Service orders, from a new customer to the order's detail. */
public class ServiceOrderTest extends AppTestCase {

    /** Taps OK on the confirm dialog shown last. */
    static void confirm() {
        // Only the most recent dialog is reached, so call this straight after the action that
        // shows one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
    }

    /** Hands a picker's result back to the screen that started it. */
    static void returnTo(Activity caller, Intent started, Activity picker) {
        ShadowActivity shadow = Shadows.shadowOf(picker);
        // Asserting that the picker has finished makes sure its result code and intent are final
        // before they are delivered.
        assertTrue(picker.isFinishing());
        // receiveResult matches the started intent to its request and calls the caller's
        // onActivityResult with the picker's result.
        Shadows.shadowOf(caller).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** A customer company added from the title button of the customer list. */
    static void addCustomer(String name) {
        // The customer form is launched on its own, not through the customer list.
        AddCustomerActivity add = launch(AddCustomerActivity.class).get();
        type(add, R.id.customer_company_et, name);
        tap(add, R.id.next_step_layout);
        // The form finishing is the sign that the save has gone through.
        waitFor("the customer saved", add::isFinishing);
    }

    /** Picks the customer in the list (row 0 is the search header). */
    static void pickCustomer(Activity caller, Intent started) {
        CustomerActivity customers = launch(CustomerActivity.class, started).get();
        ListView list = customers.findViewById(R.id.customer_list);
        // More than one row means there is at least one customer below the search header.
        waitFor("the customers", () -> list.getAdapter().getCount() > 1);
        // Row 1 is the first customer after the header.
        list.performItemClick(null, 1, 0);
        returnTo(caller, started, customers);
    }

    /** Picks the customer of this name in the list, once the list hands it back (after 348282 for paper credit). */
    public static void pickCustomer(Activity caller, Intent started, String name) {
        CustomerActivity customers = launch(CustomerActivity.class, started).get();
        ListView list = customers.findViewById(R.id.customer_list);
        waitFor("the customers", () -> list.getAdapter().getCount() > 1);
        // The scan starts at 1 to skip the header and clicks every row whose company name matches.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CustomerCompanyModel) list.getAdapter().getItem(i)).getFac_name())) {
                list.performItemClick(null, i, 0);
            }
        }
        // A matching click finishes the list; the wait fails if no row matched.
        waitFor("the customer picked", customers::isFinishing);
        returnTo(caller, started, customers);
    }

    /** The admin orders a repair for a new customer. Returns the order's screen. */
    static OrderCreateActivity createOrder(String desc) {
        // The name Acme Printing is fixed; the test assertions on the order and its detail expect
        // it.
        addCustomer("Acme Printing");
        OrderCreateActivity create = launch(OrderCreateActivity.class).get();
        tap(create, R.id.btn_customer_member);
        pickCustomer(create, waitForStart(create));
        // After the pick, the customer button shows the company name.
        assertEquals("Acme Printing", text(create, R.id.btn_customer_member));
        // a new customer clears the payment, so it is chosen again (MyRadioGroup answers a touch)
        create.findViewById(R.id.amount_face_btn).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        tap(create, R.id.btn_equipment_type);
        Intent started = waitForStart(create);
        SelectEquipmentActivity types = launch(SelectEquipmentActivity.class, started).get();
        android.widget.GridView grid = types.findViewById(R.id.id_myGridView);
        // The adapter is null until the service types load.
        waitFor("the service types", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Type 0 is Repair, as the next assertion checks.
        grid.performItemClick(null, 0, 0);
        returnTo(create, started, types);
        assertEquals("Repair", text(create, R.id.btn_equipment_type));
        type(create, R.id.ed_business_description, desc);
        // The amount, 120, goes in user_personmess_name_btn, the same field quote fills with 80.
        type(create, R.id.user_personmess_name_btn, "120");
        tap(create, R.id.next_step_layout);
        // Sending needs the confirm dialog, after which the create screen finishes.
        confirm();
        waitFor("the order sent", create::isFinishing);
        return create;
    }

    @Test
    public void createOrder() {
        // The returned admin is kept for its uid.
        UserModel admin = Sessions.loginAdmin();
        createOrder("Tray 2 jams");
        // a registered customer (docked with, its steward the admin) offers its machines and people
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Both calls use customer id 100001, and the admin's uid is the only user submitted.
        Sessions.call(cb -> ServerRequests.modifyTeam(context, 0, 100001, cb, "t"));
        Sessions.call(cb -> ServerRequests.submitFactoryUsers(context, 0, 100001, new int[]{admin.getUid()}, cb, "t"));
        OrderCreateActivity create = launch(OrderCreateActivity.class).get();
        tap(create, R.id.btn_customer_member);
        // This customer is picked by name, because the list now holds more than one customer.
        pickCustomer(create, waitForStart(create), "Stand-in Customer Works");
        tap(create, R.id.btn_equipment_add);
        AddEquipmentsActivity machines = launch(AddEquipmentsActivity.class, waitForStart(create)).get();
        ListView machineList = machines.findViewById(R.id.gridView_select_type);
        // The customer's three machines are offered.
        waitFor("the customer's machines", () -> machineList.getAdapter().getCount() == 3);
        // The people picker is started from the order screen while the machine picker is still
        // open.
        tap(create, R.id.add_custom_member_iv);
        AddChatContractActivity people = launch(AddChatContractActivity.class, waitForStart(create)).get();
        ListView peopleList = people.findViewById(R.id.my_colleague_list);
        waitFor("the customer's people", () -> peopleList.getAdapter() != null && peopleList.getAdapter().getCount() == 1);
    }

    /** The workbench tab's list of the given tab (0 pending, 1 underway), once it holds rows. */
    static ListView workbenchList(MainActivity main, int tab) {
        // Every ListView with id lv anywhere under the decor view is collected, because both tabs
        // use that id.
        java.util.List<ListView> lists = new java.util.ArrayList<>();
        findLists(main.getWindow().getDecorView(), lists);
        // Tab 0 is pending and tab 1 is underway, taken in view-tree order.
        assertTrue("two workbench tabs", lists.size() >= 2);
        ListView list = lists.get(tab);
        // More than two rows must be loaded before the list is returned.
        waitFor("the workbench rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return list;
    }

    private static void findLists(View view, java.util.List<ListView> lists) {
        // A matching ListView is collected without descending into it; any other ViewGroup is
        // searched depth first, so the order follows the layout.
        if (view instanceof ListView && view.getId() == R.id.lv) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    @Test
    public void orderOnWorkbenchAndDetail() {
        Sessions.loginAdmin();
        createOrder("Tray 2 jams");
        // The recommendation from RecommendTest is made before the main screen opens, so it
        // appears in the underway list at row 2.
        RecommendTest.recommendFromChat();
        MainActivity main = launch(MainActivity.class).get();
        ListView underway = workbenchList(main, 1);
        // the tab's badge (activity_main has one of that id too: the nearest is the workbench's)
        View root = underway;
        // The climb stops at the first ancestor whose subtree holds the badge id.
        while (root.findViewById(R.id.unread_msg_point_tv2) == null) {
            root = (View) root.getParent();
        }
        android.widget.TextView badge = root.findViewById(R.id.unread_msg_point_tv2);
        // The underway badge is expected to read 2.
        waitFor("the underway count", () -> "2".equals(badge.getText().toString()));
        // the recommendation that waits for the customer, drawn with its part and a hide button
        View recommendation = underway.getAdapter().getView(2, null, underway);
        assertEquals(View.VISIBLE, recommendation.findViewById(R.id.btn_hide_vg).getVisibility());
        // ll_body_recommend holds one child besides its part rows, so two children minus one means
        // a single part.
        assertEquals(1, ((ViewGroup) recommendation.findViewById(R.id.ll_body_recommend)).getChildCount() - 1);
        underway.performItemClick(null, 2, 0);
        // The tap starts a screen with extra_recommend_id 1; 0 is only the fallback when the extra
        // is missing.
        assertEquals(1, waitForStart(main).getIntExtra("extra_recommend_id", 0));
        // the pending tab: the company's first steps left (colleagues, its home), the first hidden for good
        ListView pending = workbenchList(main, 0);
        // The pending tab has four rows before hiding and three after.
        assertEquals(4, pending.getAdapter().getCount());
        assertEquals("Add your colleagues", ((android.widget.TextView) pending.getAdapter().getView(1, null, pending).findViewById(R.id.type)).getText().toString());
        // The hide button is found on a newly built row 1 view and clicked.
        pending.getAdapter().getView(1, null, pending).findViewById(R.id.btn_hide_vg).performClick();
        waitFor("the entry hidden", () -> pending.getAdapter().getCount() == 3);
        // A new MainActivity loads the pending list again; row 1 now being the company-home entry
        // shows the hidden entry stays hidden.
        ListView again = workbenchList(launch(MainActivity.class).get(), 0);
        assertEquals("Set up your company home", ((android.widget.TextView) again.getAdapter().getView(1, null, again).findViewById(R.id.type)).getText().toString());
        // Row 1 of the underway list is the order just created.
        underway.performItemClick(null, 1, 0);
        Intent started = waitForStart(main);
        OrderInfoActivity info = launch(OrderInfoActivity.class, started).get();
        waitFor("the order", () -> !text(info, R.id.type1).isEmpty());
        assertEquals("Repair", text(info, R.id.type1));
        assertEquals("Tray 2 jams", text(info, R.id.order_about1));
        assertEquals("Acme Printing", text(info, R.id.order_cname1));
    }

    static OrderInfoActivity openOrder(int id) {
        // key_id carries the order's id.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("key_id", id);
        OrderInfoActivity info = launch(OrderInfoActivity.class, intent).get();
        // type1 filling in is the sign the order has loaded.
        waitFor("the order", () -> !text(info, R.id.type1).isEmpty());
        return info;
    }

    /** The quote (face to face, 80.00), its amount required. */
    static void quote(OrderInfoActivity info, boolean tryEmpty) {
        // come_pay_1 opens the estimated-amount screen.
        tap(info, R.id.come_pay_1);
        Intent started = waitForStart(info);
        OrderEstimatedAmountActivity quote = launch(OrderEstimatedAmountActivity.class, started).get();
        // With tryEmpty, the first submit is made with no payment chosen, and the text_order4
        // toast is expected.
        if (tryEmpty) {
            tap(quote, R.id.next_step_layout);
            assertEquals(quote.getString(R.string.text_order4), lastToast());
        }
        // MyRadioGroup's buttons answer a touch, as a finger gives it
        quote.findViewById(R.id.amount_face_btn).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 80 is typed into the amount field.
        type(quote, R.id.user_personmess_name_btn, "80");
        tap(quote, R.id.next_step_layout);
        confirm();
        waitFor("the quote saved", quote::isFinishing);
        returnTo(info, started, quote);
        // The displayed money must equal formatCash(8000): the 80 typed is 8000 in formatCash's
        // unit of a hundredth.
        waitFor("the quote shown", () -> text(info, R.id.order_money1).equals(info.formatCash(8000)));
    }

    @Test
    public void assignWorkReportAndSettle() throws Exception {
        Sessions.loginAdmin();
        createOrder("Tray 2 jams");
        OrderInfoActivity info = openOrder(1);
        quote(info, false);
        // the admin assigns himself
        tap(info, R.id.come_choose);
        Intent started = waitForStart(info);
        ChoosePersonActivity choose = launch(ChoosePersonActivity.class, started).get();
        ListView people = choose.findViewById(R.id.lv);
        waitFor("the members", () -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
        // Pressing next with nobody picked shows the text_choose_person_zore toast.
        tap(choose, R.id.next_step_layout);
        assertEquals(choose.getString(R.string.text_choose_person_zore), lastToast());
        // Row 0 is the admin.
        people.performItemClick(null, 0, 0);
        tap(choose, R.id.next_step_layout);
        waitFor("the engineers saved", choose::isFinishing);
        returnTo(info, started, choose);
        // his steps, the last one opening the report
        int[] steps = {R.id.send_status_0, R.id.send_status_1, R.id.send_status_2, R.id.send_status_3};
        // Step 0 gets a click listener once the order reloads after the assignment.
        waitFor("the steps offered", () -> info.findViewById(steps[0]).hasOnClickListeners());
        for (int i = 0; i < 3; i++) {
            // Each step's current listener is kept so the wait can tell when the reload binds a
            // new one; only steps 0 to 2 go through this loop.
            View.OnClickListener before = Shadows.shadowOf((View) info.findViewById(steps[i])).getOnClickListener();
            tap(info, steps[i]);
            // the order reloads and binds the next step anew
            int done = steps[i];
            // done is a separate local because the lambda cannot capture the loop index i.
            waitFor("the step done", () -> Shadows.shadowOf((View) info.findViewById(done)).getOnClickListener() != before);
        }
        tap(info, R.id.send_status_3);
        // The last step opens the report screen.
        Intent reportIntent = waitForStart(info);
        // the report needs a photo
        File photo = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "report.png");
        // The embedded Base64 bytes are written to report.png in the cache directory, so the
        // picker's result can name a real file.
        java.nio.file.Files.write(photo.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGNocFCAIwbiOAByQw4BrIL1vQAAAABJRU5ErkJggg=="));
        // Storage and camera permissions are granted so the report's image flow continues without
        // a permission prompt.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // refreshQiniuTokenIfNeeded is called before the report screen opens.
        com.eldaren.prints.engineer.common.ServerRequests.refreshQiniuTokenIfNeeded(org.robolectric.RuntimeEnvironment.getApplication());
        OrderAboutActivity report = launch(OrderAboutActivity.class, reportIntent).get();
        // Submitting without an image shows the add-image toast.
        tap(report, R.id.next_step_layout);
        assertEquals(report.getString(R.string.text_submit_paper_add_image), lastToast());
        android.widget.GridView images = report.findViewById(R.id.add_image_gv);
        // Tile 0 of the image grid opens the picker.
        images.performItemClick(null, 0, 0);
        Intent picker = waitForStart(report);
        // The picker's answer is a select_result list holding the one file path.
        Shadows.shadowOf(report).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath()))));
        // the picked paths reach the list 50 ms later
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The grid grows from one tile to two.
        waitFor("the photo added", () -> images.getAdapter().getCount() == 2);
        tap(report, R.id.next_step_layout);
        confirm();
        waitFor("the report sent", report::isFinishing);
        // settling the reported order
        OrderInfoActivity done = openOrder(1);
        // come_pay gets its listener only after the report has loaded.
        waitFor("the report shown", () -> done.findViewById(R.id.come_pay).hasOnClickListeners());
        tap(done, R.id.come_pay);
        Intent settleIntent = waitForStart(done);
        OrderSettlementActivity settle = launch(OrderSettlementActivity.class, settleIntent).get();
        // The settlement screen has loaded once money_tv has text.
        waitFor("the settlement", () -> !text(settle, R.id.money_tv).isEmpty());
        type(settle, R.id.money_et, "80");
        tap(settle, R.id.next_step_layout);
        confirm();
        waitFor("the order settled", settle::isFinishing);
        // The settle screen finishes with result code 112, not RESULT_OK.
        assertEquals(112, Shadows.shadowOf(settle).getResultCode());
    }

    @Test
    public void quoteThenCancelOrder() {
        Sessions.loginAdmin();
        createOrder("Tray 2 jams");
        OrderInfoActivity info = openOrder(1);
        // tryEmpty is true here, so the missing-payment toast is also checked.
        quote(info, true);
        // "more", then cancel with a reason
        tap(info, R.id.next_step_layout);
        Intent moreIntent = waitForStart(info);
        OrderMoreActivity more = launch(OrderMoreActivity.class, moreIntent).get();
        tap(more, R.id.delete_bt);
        Intent deleteIntent = waitForStart(more);
        OrderDeleteActivity delete = launch(OrderDeleteActivity.class, deleteIntent).get();
        ListView reasons = delete.findViewById(R.id.lv_list);
        // Exactly two cancel reasons are offered.
        waitFor("the reasons", () -> reasons.getAdapter().getCount() == 2);
        // Submitting with no reason chosen shows the text_order_delete_toast_no toast.
        tap(delete, R.id.next_step_layout);
        assertEquals(delete.getString(R.string.text_order_delete_toast_no), lastToast());
        reasons.performItemClick(null, 0, 0);
        tap(delete, R.id.next_step_layout);
        confirm();
        waitFor("the order cancelled", delete::isFinishing);
        // Results chain back: delete's result finishes more, and more's result then reaches the
        // order screen.
        returnTo(more, deleteIntent, delete);
        assertTrue(more.isFinishing());
        returnTo(info, moreIntent, more);
        // Row 0 is the reason picked, shown as The customer cancelled.
        waitFor("the cancel shown", () -> text(info, R.id.tv_reason).equals("The customer cancelled"));
        // the cancelled order in the history (a screen that nothing starts: through the manifest)
        OrderHistoryActivity history = launch(OrderHistoryActivity.class).get();
        ListView past = history.findViewById(R.id.listView);
        // The cancelled order is at row 1 of the history list.
        waitFor("the past orders", () -> past.getAdapter().getCount() > 2);
        assertEquals("Tray 2 jams", ((OrderHistoryModel) past.getAdapter().getItem(1)).getDesc());
    }

    @Test
    public void editOrder() {
        Sessions.loginAdmin();
        createOrder("Tray 2 jams");
        OrderInfoActivity info = openOrder(1);
        // "more", then the order changed, its description required
        tap(info, R.id.next_step_layout);
        Intent moreIntent = waitForStart(info);
        OrderMoreActivity more = launch(OrderMoreActivity.class, moreIntent).get();
        // set_vg on the more screen opens the order editor.
        tap(more, R.id.set_vg);
        Intent setIntent = waitForStart(more);
        OrderSetActivity set = launch(OrderSetActivity.class, setIntent).get();
        // The editor has loaded once it shows the current description.
        waitFor("the order", () -> text(set, R.id.ed_business_description).equals("Tray 2 jams"));
        // A single space counts as an empty description.
        type(set, R.id.ed_business_description, " ");
        tap(set, R.id.next_step_layout);
        assertEquals(set.getString(R.string.text_order_body_no), lastToast());
        type(set, R.id.ed_business_description, "Tray 2 and 3 jam");
        tap(set, R.id.next_step_layout);
        confirm();
        waitFor("the order saved", set::isFinishing);
        // As with cancelling, the editor's result finishes more, which then hands its result to
        // the order screen.
        returnTo(more, setIntent, set);
        assertTrue(more.isFinishing());
        returnTo(info, moreIntent, more);
        // The order screen reloads and shows the new description.
        waitFor("the new description", () -> text(info, R.id.order_about1).equals("Tray 2 and 3 jam"));
    }

    @Test
    public void createOrderNeedsTypeAndCustomer() {
        Sessions.loginAdmin();
        // With only a description, and no customer or type, next shows text_order1 and the screen
        // stays open.
        OrderCreateActivity create = launch(OrderCreateActivity.class).get();
        type(create, R.id.ed_business_description, "Tray 2 jams");
        tap(create, R.id.next_step_layout);
        assertEquals(create.getString(R.string.text_order1), lastToast());
        assertTrue(!create.isFinishing());
    }
}
