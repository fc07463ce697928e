/*
 * Works a dispatched fault order through WorkDetailActivity and its trace. The tests read the
 * order, call the reporter from the detail screen and from a trace row, and keep calls made
 * offline until BaseService replays them. They also step through the order's status buttons with a
 * pause in between and check that an order the admin does not hold offers no controls. open and
 * trace wait for their screens to load, and HandOverTest uses them along with traceRow.
 */
package com.eldaren.prints.engineer.faults;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.services.BaseService;
import com.eldaren.prints.engineer.ui.SubmitPaperReportActivity;
import com.eldaren.prints.engineer.ui.TroubleTraceActivity;
import com.eldaren.prints.engineer.ui.WorkDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.eldaren.prints.engineer.chat.ChatTravelTest.runStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A fault work order as the engineer it is dispatched to works it. */
public class WorkDetailTest extends FaultCase {

    /** Opens the order as its chat card (ext code 2 or 27) does, and waits for it. */
    static WorkDetailActivity open(int trbid, int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDetailActivity.class);
        intent.putExtra("extra_trouble_id", trbid);
        intent.putExtra("extra_from", from);
        WorkDetailActivity detail = launch(WorkDetailActivity.class, intent).get();
        // An empty company name means the order has not loaded yet.
        waitFor("the order", () -> !text(detail, R.id.company_name_tv).isEmpty());
        return detail;
    }

    static TroubleTraceActivity trace(WorkDetailActivity detail) {
        tap(detail, R.id.trouble_trace_layout);
        TroubleTraceActivity trace = launch(TroubleTraceActivity.class, waitForStart(detail)).get();
        // The wait needs more than one row, so a trace of a single row would time out here.
        waitFor("the trace", () -> rows(list(trace.findViewById(R.id.trouble_trace_listview))) > 1);
        return trace;
    }

    /** Row `row` of the trace as its adapter makes it (with its listeners). */
    static View traceRow(TroubleTraceActivity trace, int row) {
        // Calling getView with no convert view builds a new row each time, with its listeners
        // attached, so clicks work without the list laying out children.
        return list(trace.findViewById(R.id.trouble_trace_listview)).getAdapter().getView(row, null, null);
    }

    /** The title of the trace's last entry. */
    static String lastTitle(TroubleTraceActivity trace) {
        // rows leaves out headers and footers, and the last entry is taken as rows minus one.
        View row = traceRow(trace, rows(list(trace.findViewById(R.id.trouble_trace_listview))) - 1);
        return ((TextView) row.findViewById(R.id.trace_title_tv)).getText().toString();
    }

    @Test
    public void viewOrderAndCallReporter() {
        Sessions.loginAdmin();
        WorkDetailActivity detail = open(DISPATCHED, 2);
        assertEquals("Stand-in Customer", text(detail, R.id.trouble_report_user_name_tv));
        assertEquals("Paper jams in tray 2", text(detail, R.id.trouble_desc_tv));
        assertEquals("Please go today", text(detail, R.id.send_work_reason_tv));
        ConnectivityManager cm = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set before tapping, because offlineCallIsKeptThenReplayed
        // shows that with no network the call is kept instead of reported.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The call icon asks for confirmation, and only OK starts the dial intent.
        tap(detail, R.id.report_user_call_icon_iv);
        ok();
        Intent dial = waitForStart(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000021", dial.getDataString());
        // the call to the reporter is reported as a trace row's is
        assertEquals("Called", lastTitle(trace(open(DISPATCHED, 2))));
    }

    @Test
    public void callFromTheTraceIsReported() {
        Sessions.loginAdmin();
        TroubleTraceActivity trace = trace(open(DISPATCHED, 2));
        ConnectivityManager cm = (ConnectivityManager) trace.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Row 0 is the trace's first entry, titled Reported, and carries the reporter's call icon.
        assertEquals("Reported", ((TextView) traceRow(trace, 0).findViewById(R.id.trace_title_tv)).getText().toString());
        traceRow(trace, 0).findViewById(R.id.trace_call_icon_iv).performClick();
        ok();
        assertEquals("tel:13800000021", waitForStart(trace).getDataString());
        assertEquals("Called", lastTitle(trace(open(DISPATCHED, 2))));
    }

    @Test
    public void offlineCallIsKeptThenReplayed() {
        Sessions.loginAdmin();
        TroubleTraceActivity trace = trace(open(DISPATCHED, 2));
        ConnectivityManager cm = (ConnectivityManager) trace.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, each call still opens the dialer but is stored in the
        // unreported-trouble table.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        for (int i = 0; i < 2; i++) {
            // each kept call has its own time
            SystemClock.sleep(1000);
            traceRow(trace, 0).findViewById(R.id.trace_call_icon_iv).performClick();
            ok();
            assertEquals(Intent.ACTION_DIAL, nextStarted(trace).getAction());
        }
        // At least one kept call must be stored before the replay.
        assertNotNull(PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().queryFirstReport());

        // the app's start with the user logged in sends them, one after another
        runStarted(BaseService.class);
        // The table drains to empty once every kept call is sent.
        waitFor("the kept calls reported", () -> PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().queryFirstReport() == null);
        TroubleTraceActivity after = trace(open(DISPATCHED, 2));
        // The two replayed calls bring the trace to four rows, so exactly two rows preceded them.
        assertEquals(4, rows(list(after.findViewById(R.id.trouble_trace_listview))));
        assertEquals("Called", lastTitle(after));
    }

    @Test
    public void stepsPauseArrivalAndFinishOpenThePaperReport() {
        Sessions.loginAdmin();
        WorkDetailActivity detail = open(DISPATCHED, 2);
        // Each step button asks for confirmation, and the next one is enabled only after the
        // current step is accepted.
        tap(detail, R.id.send_status_0);
        ok();
        waitFor("ensured", () -> detail.findViewById(R.id.send_status_1).isEnabled());
        // paused, the next step is refused until the work goes on
        tap(detail, R.id.set_work_status_btn);
        ok();
        waitFor("paused", () -> text(detail, R.id.set_work_status_btn).equals(detail.getString(R.string.text_e_set_go_on1)));
        // While paused, step 1 is rejected with the work-paused toast.
        tap(detail, R.id.send_status_1);
        ok();
        waitFor("the refusal", () -> detail.getString(R.string.text_e_set_work_status_failed_work_paused).equals(lastToast()));
        tap(detail, R.id.set_work_status_btn);
        ok();
        waitFor("going on", () -> text(detail, R.id.set_work_status_btn).equals(detail.getString(R.string.text_e_set_pause1)));
        tap(detail, R.id.send_status_1);
        ok();
        // Setting out reveals the arrival row, and arrival is recorded through set_arrive_time_btn
        // rather than a send_status_2 button.
        waitFor("set out", () -> detail.findViewById(R.id.arrive_time_layout).getVisibility() == View.VISIBLE);
        tap(detail, R.id.set_arrive_time_btn);
        ok();
        // The arrival time must read as a four-digit year, then two-digit month and day, then
        // two-digit hour and minute.
        waitFor("the arrival time", () -> text(detail, R.id.arrive_time_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        tap(detail, R.id.send_status_3);
        ok();
        waitFor("working", () -> detail.findViewById(R.id.send_status_4).isEnabled());
        tap(detail, R.id.send_status_4);
        ok();
        // Finishing starts the paper report for this order, passing its id as
        // extra_trouble_model_id, and closes the detail screen.
        Intent report = waitForStart(detail);
        assertEquals(SubmitPaperReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(DISPATCHED, report.getIntExtra("extra_trouble_model_id", 0));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anOrderOfAnotherEngineerOffersNoControls() {
        Sessions.loginAdmin();
        // The admin does not hold the waiting order, so the step and refuse controls are hidden
        // and opening it starts nothing.
        WorkDetailActivity detail = open(WAITING, 2);
        assertEquals(View.GONE, detail.findViewById(R.id.custom_work_send_status_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.refuse_custom_work_btn).getVisibility());
        assertNull(nextStarted(detail));
    }
}
