/*
 * Drives the booking screens under Robolectric against the seeded bookings 301, 302 and 303, with
 * each booking test logged in as the admin. openBooking reaches a booking's detail through
 * Navigator the way a chat card does. checkAndBuild walks the detail's contact check into the
 * build-order screen. After a build or an appointment, the detail screen is paused and resumed so
 * it reloads, and the test asserts how it reflects the new state. Robolectric only records a
 * started activity, so each next screen is launched from the intent its caller recorded. The
 * remaining tests cover JSON parsing of the detail model, the machine picker of order creation and
 * a booking's refusal screen.
 */
package com.eldaren.prints.engineer.workbench;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.booking.BookingOrderDetailModel;
import com.eldaren.prints.engineer.ui.booking.AvialableOrderDetailActivity;
import com.eldaren.prints.engineer.ui.booking.BookingChooseEngineerActivity;
import com.eldaren.prints.engineer.ui.booking.BuildBookingOrderActivity;
import com.eldaren.prints.engineer.ui.booking.RefuseBookingActivity;
import com.eldaren.prints.engineer.ui.create_order.AddEquipmentsActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderCreateActivity;
import com.eldaren.prints.engineer.update.Navigator;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static com.eldaren.prints.engineer.workbench.ServiceOrderTest.returnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stand-in's seeded bookings (301 paying customer, 302 contract, 303 refused by the admin). */
public class BookingTest extends AppTestCase {

    /** Opens a booking's detail as a chat card (ExtActionClickListener) does (Navigator.startAvailableOrderDetail). */
    private static ActivityController<AvialableOrderDetailActivity> openBooking(int id) {
        // A bare Activity plays the chat screen; only the start it records is used.
        Activity chat = launch(Activity.class).get();
        Navigator.startAvailableOrderDetail(chat, id);
        // Navigator's start is only recorded, so its intent is taken back and launched as the
        // detail screen.
        Intent intent = waitForStart(chat);
        ActivityController<AvialableOrderDetailActivity> detail = launch(AvialableOrderDetailActivity.class, intent);
        // The detail loads asynchronously; a non-empty company name is the sign it has arrived, so
        // callers see its loaded buttons.
        waitFor("the booking", () -> !text(detail.get(), R.id.company_name_tv).isEmpty());
        return detail;
    }

    /** Checks the contact, then builds the order with the given amount; returns the build screen, finished or not. */
    private static BuildBookingOrderActivity checkAndBuild(AvialableOrderDetailActivity detail, String amount) {
        // The build button is waited on until it is enabled, because the contact check must finish
        // before an order can be built.
        tap(detail, R.id.check_contact_btn);
        waitFor("the contact checked", () -> detail.findViewById(R.id.build_order_btn).isEnabled());
        tap(detail, R.id.build_order_btn);
        Intent started = waitForStart(detail);
        // The build screen is created from the exact intent the detail started, so it carries the
        // booking's extras.
        BuildBookingOrderActivity build = launch(BuildBookingOrderActivity.class, started).get();
        // The amount is typed as given, even when empty, so callers can cover both the contract
        // case, where the field is hidden, and the paying case, where it is required.
        type(build, R.id.amount_et, amount);
        type(build, R.id.remark_et, "Bring toner");
        // Returns straight after submit without waiting; each caller decides whether to expect
        // finishing or a toast.
        tap(build, R.id.submit_btn);
        return build;
    }

    /** A booking's detail as the server sends it, with a task number of 14 digits like the other booking models'. */
    @Test
    public void detailTakesALongTaskNumber() {
        // 17090717143125 is far above int's maximum of 2147483647, so this passes only if the
        // field is parsed as a long; the key is spelled task_numner to match the model as it
        // stands.
        BookingOrderDetailModel detail = new Gson().fromJson("{\"res_task_id\":301,\"task_numner\":17090717143125}", BookingOrderDetailModel.class);
        assertEquals(17090717143125L, detail.getTask_numner());
    }

    @Test
    public void contractBookingInThreeSteps() {
        Sessions.loginAdmin();
        // Booking 302 is the contract booking: check, build with no amount, then appoint.
        ActivityController<AvialableOrderDetailActivity> screen = openBooking(302);
        AvialableOrderDetailActivity detail = screen.get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.check_contact_btn).getVisibility());
        // An empty amount is passed because a contract customer's amount field is hidden.
        BuildBookingOrderActivity build = checkAndBuild(detail, "");
        // a contract customer is asked no amount
        assertEquals(View.GONE, build.findViewById(R.id.amount_layout).getVisibility());
        waitFor("the order built", build::isFinishing);
        // The build screen hands RESULT_OK back to the detail that started it.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(build).getResultCode());
        // Pause then resume is what makes the detail reload; the waits below depend on it.
        screen.pause().resume();
        waitFor("appointing enabled", () -> detail.findViewById(R.id.appoint_engineer_btn).isEnabled());
        // For the contract booking the pay tip reads as paid, and appointing becomes enabled.
        assertEquals(detail.getString(R.string.text_build_order_pay_success), text(detail, R.id.pay_tip_tv));

        // the admin appoints himself
        tap(detail, R.id.appoint_engineer_btn);
        Intent started = waitForStart(detail);
        BookingChooseEngineerActivity choose = launch(BookingChooseEngineerActivity.class, started).get();
        ListView list = choose.findViewById(R.id.choose_engineer_list);
        // Exactly one colleague, the admin, is offered.
        waitFor("the colleagues", () -> list.getAdapter().getCount() == 1);
        // Submitting with nobody picked only shows the prompt toast and keeps the chooser open.
        tap(choose, R.id.next_step_layout);
        assertEquals("请选择", lastToast());
        // Row 0 is the admin.
        list.performItemClick(null, 0, 0);
        tap(choose, R.id.next_step_layout);
        waitFor("the engineers appointed", choose::isFinishing);
        // Another pause and resume so the detail reloads with the appointment.
        screen.pause().resume();
        ViewGroup engineers = detail.findViewById(R.id.appoint_engineer_complete_layout);
        // One appointed engineer row appears, and the appoint button is then hidden with INVISIBLE
        // rather than GONE.
        waitFor("the appointed engineer", () -> engineers.getChildCount() == 1);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.appoint_engineer_btn).getVisibility());
    }

    @Test
    public void payingCustomerWaitsForPayment() {
        Sessions.loginAdmin();
        // Booking 301 belongs to a paying customer, so an amount is required.
        ActivityController<AvialableOrderDetailActivity> screen = openBooking(301);
        AvialableOrderDetailActivity detail = screen.get();
        // The first submit is made with an empty amount.
        BuildBookingOrderActivity build = checkAndBuild(detail, "");
        // the amount is required
        assertEquals(build.getString(R.string.text_build_booking_amount_tips), lastToast());
        // The refused submit leaves the build screen open.
        assertFalse(build.isFinishing());
        // A decimal amount such as 120.5 is accepted.
        type(build, R.id.amount_et, "120.5");
        tap(build, R.id.submit_btn);
        waitFor("the order built", build::isFinishing);
        screen.pause().resume();
        // For a paying customer the build button turns INVISIBLE and the tip says payment is still
        // missing; appointing stays disabled.
        waitFor("the prepayment shown", () -> detail.findViewById(R.id.build_order_btn).getVisibility() == View.INVISIBLE);
        assertEquals(detail.getString(R.string.text_build_order_pay_failed), text(detail, R.id.pay_tip_tv));
        assertFalse(detail.findViewById(R.id.appoint_engineer_btn).isEnabled());
        // building it twice is refused
        BuildBookingOrderActivity again = launch(BuildBookingOrderActivity.class, new Intent()
                .putExtra("extra_res_id", 301)).get();
        // This second build screen is opened with only extra_res_id 301; the server refuses
        // because the booking is already built, and the screen stays open.
        type(again, R.id.amount_et, "1");
        tap(again, R.id.submit_btn);
        waitFor("the refusal", () -> "the order can not be built".equals(lastToast()));
        assertFalse(again.isFinishing());
        // appointing before the customer paid (the chooser opened from a chat card) is refused
        BookingChooseEngineerActivity choose = launch(BookingChooseEngineerActivity.class, new Intent()
                .putExtra("extra_res_id", 301)).get();
        // The chooser gets only the booking id too; the refusal comes back as the status-same
        // toast, and the chooser does not finish.
        ListView list = choose.findViewById(R.id.choose_engineer_list);
        waitFor("the colleagues", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        tap(choose, R.id.next_step_layout);
        String refused = choose.getString(R.string.text_e_set_work_status_failed_status_same);
        waitFor("the refusal", () -> refused.equals(lastToast()));
        assertFalse(choose.isFinishing());
    }

    /** Two of the customer's machines picked for a new order; one removed is pickable again. */
    @Test
    public void pickCustomerMachines() {
        Sessions.loginAdmin();
        // Factory 100001 with factory_is_temp 0 is the customer whose three machines the picker
        // waits for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCreateActivity.class)
                .putExtra("factory_id", 100001).putExtra("factory_is_temp", 0);
        ActivityController<OrderCreateActivity> screen = launch(OrderCreateActivity.class, intent);
        OrderCreateActivity create = screen.get();
        // Rows 0 and 2 are picked, so the order's grid holds two machines.
        pick(create, 0, 2);
        AbsListView picked = create.findViewById(R.id.gridView_select_type);
        assertEquals(2, picked.getAdapter().getCount());
        // The delete icon is reached through a freshly built row view, and the removal only takes
        // effect once the confirm dialog is accepted.
        picked.getAdapter().getView(0, null, picked).findViewById(R.id.del_iv).performClick();
        ServiceOrderTest.confirm();
        assertEquals(1, picked.getAdapter().getCount());
        // the picker again: the removed machine (row 0) is no longer picked, a tap on the kept one (row 2) is ignored
        pick(create, 1, 2);
        assertEquals(2, picked.getAdapter().getCount());
        // The order screen is destroyed once the test is done with it.
        screen.destroy();
    }

    /** Opens the machine picker from the order, taps the rows and confirms; returns the picker's list. */
    private static ListView pick(OrderCreateActivity create, int... rows) {
        // Each call opens a fresh picker from the order's add button.
        tap(create, R.id.btn_equipment_add);
        Intent started = waitForStart(create);
        AddEquipmentsActivity add = launch(AddEquipmentsActivity.class, started).get();
        ListView list = add.findViewById(R.id.gridView_select_type);
        // All three of the customer's machines must be listed before any row is tapped.
        waitFor("the customer's machines", () -> list.getAdapter().getCount() == 3);
        for (int row : rows) {
            // The row index is passed as both position and id.
            list.performItemClick(null, row, row);
        }
        tap(add, R.id.next_step_layout);
        // The picker finishes on confirm, and its result is delivered by hand to the order screen.
        returnTo(create, started, add);
        return list;
    }

    @Test
    public void refusedBookingShowsWhy() {
        // Booking 303 was refused by the admin, so the refusal is looked up by booking id together
        // with the refuser's uid.
        UserModel admin = Sessions.loginAdmin();
        Activity chat = launch(Activity.class).get();
        Navigator.startRefuseBooking(chat, 303, admin.getUid());
        Intent intent = waitForStart(chat);
        RefuseBookingActivity refuse = launch(RefuseBookingActivity.class, intent).get();
        // The reason filling in is the sign the refusal has loaded.
        waitFor("the refusal", () -> !text(refuse, R.id.reason_tv).isEmpty());
        assertEquals("No engineer is free that day", text(refuse, R.id.reason_tv));
        assertEquals(admin.getName(), text(refuse, R.id.name));
        // Only the presence of a time is checked, not its value.
        assertTrue(!text(refuse, R.id.time).isEmpty());
        // nobody else refused it
        Navigator.startRefuseBooking(chat, 303, admin.getUid() + 1);
        launch(RefuseBookingActivity.class, waitForStart(chat));
        waitFor("no refusal", () -> "no such refusal".equals(lastToast()));
    }
}
