/*
 * Drives the engineer's fault and work screens under Robolectric against the faults that FaultCase
 * seeds. Each test logs in as the admin and launches a screen, often with an Intent from intent()
 * that carries the extras. It then taps and types through the screen and opens any screen it
 * starts by passing the started Intent to the next launch. Answers arrive asynchronously, so
 * results are polled with waitFor before toasts, texts or dialogs are checked. typeInDialog
 * expects the latest dialog to hold an EditText as the first child of its content layout.
 */
package com.eldaren.prints.engineer.faults;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.models.WorkModel;
import com.eldaren.prints.engineer.ui.HistoryWorkActivity;
import com.eldaren.prints.engineer.ui.LocalEngineerStatusActivity;
import com.eldaren.prints.engineer.ui.PersonalWorkActivity;
import com.eldaren.prints.engineer.ui.SubmitRefuseReasonActivity;
import com.eldaren.prints.engineer.ui.SubmitTroubleReportActivity;
import com.eldaren.prints.engineer.ui.TroubleSoluActivity;
import com.eldaren.prints.engineer.ui.WorkDetailActivity;
import com.eldaren.prints.engineer.ui.WorkStatusSettingActivity;
import com.eldaren.prints.engineer.ui.WorkingServeDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The engineer's work menu, history, duty, analyses and the screens beside the order. */
public class WorkMenuTest extends FaultCase {

    /**
     * Builds an explicit Intent on the Robolectric application, so extras can be put on it before
     * the screen is created.
     */
    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Types into the custom view of the dialog showing last. */
    static void typeInDialog(String text) {
        // Only the most recent dialog is touched, so this must run right after the step that
        // opened it. The cast throws ClassCastException if the first child of
        // dialog_content_layout is not an EditText.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.dialog_content_layout)).getChildAt(0)).setText(text);
    }

    @Test
    public void menuCountsHistoryAndDuty() {
        Sessions.loginAdmin();
        PersonalWorkActivity menu = launch(PersonalWorkActivity.class).get();
        // The count comes from an asynchronous load, so it is polled rather than asserted at once.
        // The seeded data should give two unreported items.
        waitFor("the unreported count", () -> text(menu, R.id.not_report_count_tv).equals("2"));

        tap(menu, R.id.menu_history_work_layout);
        // Robolectric records a started activity but does not run it, so the Intent the menu
        // started is taken and launched here.
        HistoryWorkActivity history = launch(HistoryWorkActivity.class, waitForStart(menu)).get();
        AbsListView works = list(history.findViewById(R.id.x_list));
        waitFor("the finished order and task", () -> rows(works) == 2);
        // Row 0 should be the finished order, so the detail Intent must carry FINISHED as its
        // trouble id.
        tapRow(works, 0);
        Intent detail = waitForStart(history);
        assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(FINISHED, detail.getIntExtra("extra_trouble_id", 0));

        // The menu activity is still live in the test, so tapping it again after the history
        // screen still starts the duty screen.
        tap(menu, R.id.menu_status_setting_layout);
        WorkStatusSettingActivity duty = launch(WorkStatusSettingActivity.class, waitForStart(menu)).get();
        assertEquals(duty.getString(R.string.text_e_me_status_yes), text(duty, R.id.user_status_tv));
        // Confirming rest with an empty reason must be refused with the reason prompt. The reason
        // is typed only after that refusal has been checked.
        tap(duty, R.id.confirm_rest_btn);
        ok();
        assertEquals(duty.getString(R.string.text_e_please_input_reason), lastToast());
        type(duty, R.id.rest_reason_ed, "Sick today");
        ok();
        // The status text changes only once the request returns, so the test waits for the resting
        // text.
        waitFor("resting", () -> text(duty, R.id.user_status_tv).equals(duty.getString(R.string.text_e_me_status_no)));
    }

    @Test
    public void analysisNeedsItsFieldsThenShowsInTheSolution() {
        Sessions.loginAdmin();
        SubmitTroubleReportActivity analysis = launch(SubmitTroubleReportActivity.class,
                intent(SubmitTroubleReportActivity.class).putExtra("extra_trouble_id", FINISHED)).get();
        // The form is checked one step at a time. With nothing typed, the toast is about the
        // phenomenon. With the three texts and a trouble type set, the only complaint left is the
        // missing key.
        tap(analysis, R.id.next_step_layout);
        assertEquals(analysis.getString(R.string.text_e_submit_report_no_phenom_toast), lastToast());
        type(analysis, R.id.report_content_phenom_ed, "Grinding noise");
        type(analysis, R.id.report_content_reason_ed, "Worn fuser gear");
        type(analysis, R.id.report_content_solu_ed, "Replaced the gear");
        tap(analysis, R.id.trouble_type_machinery_ck);
        tap(analysis, R.id.next_step_layout);
        assertEquals(analysis.getString(R.string.text_e_submit_report_add_key_toast), lastToast());
        // Tapping the first grid cell opens a dialog for a key, which typeInDialog fills before it
        // is confirmed.
        tapRow(list(analysis.findViewById(R.id.trouble_key_gridview)), 0);
        typeInDialog("gear");
        ok();
        tap(analysis, R.id.next_step_layout);
        // The screen finishing is taken as the sign that the analysis was accepted.
        waitFor("the analysis taken", analysis::isFinishing);

        TroubleSoluActivity solution = launch(TroubleSoluActivity.class,
                intent(TroubleSoluActivity.class).putExtra("extra_trouble_model_id", FINISHED)).get();
        ViewGroup offline = solution.findViewById(R.id.offline_reports_parent_layout);
        // The solution screen for the same FINISHED fault must now show exactly one offline
        // report. That report is built from the analysis typed above and names the logged-in
        // admin.
        waitFor("the analysis", () -> offline.getChildCount() == 1);
        assertEquals("Grinding noise", text(solution, R.id.report_phenom_tv));
        assertEquals("Stand-in Admin", text(solution, R.id.trace_persion_name_tv));
    }

    @Test
    public void refuseWithOwnReason() {
        Sessions.loginAdmin();
        // The refusal screen reads a WorkModel extra, so one is built by hand. Its task id is
        // derived from the fault id as 100 plus DISPATCHED.
        WorkModel order = new WorkModel();
        order.setTrbid(DISPATCHED);
        order.setTaskid(100 + DISPATCHED);
        SubmitRefuseReasonActivity refuse = launch(SubmitRefuseReasonActivity.class,
                intent(SubmitRefuseReasonActivity.class).putExtra("extra_work_model", order)).get();
        tap(refuse, R.id.next_step_layout);
        assertEquals(refuse.getString(R.string.text_e_refuse_reason), lastToast());
        type(refuse, R.id.reason_content_et, "On leave");
        tap(refuse, R.id.next_step_layout);
        ok();
        // Success shows as a dialog title, not a toast. The null check keeps the poll from
        // throwing while a dialog without that title view is still the latest one.
        waitFor("the refusal taken", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv) != null
                && refuse.getString(R.string.text_e_refuse_order_success_title).equals(
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv)).getText().toString()));
    }

    @Test
    public void localEngineersOfAWaitingOrder() {
        Sessions.loginAdmin();
        LocalEngineerStatusActivity local = launch(LocalEngineerStatusActivity.class,
                intent(LocalEngineerStatusActivity.class).putExtra(LocalEngineerStatusActivity.EXTRA_TROUBLE_ID, WAITING)).get();
        // A waiting fault should list one local engineer, and its status should read as still
        // searching.
        waitFor("the engineers", () -> rows(list(local.findViewById(R.id.engineer_lv))) == 1);
        assertEquals(local.getString(R.string.text_local_engineer_work_state_searching), text(local, R.id.trouble_status_tv));
        tap(local, R.id.view_work_detail_btn);
        // The detail button must pass the same trouble id on to the screen it starts.
        assertEquals(WAITING, waitForStart(local).getIntExtra("extra_trouble_id", 0));
    }

    @Test
    public void maintenanceTaskSteps() {
        Sessions.loginAdmin();
        WorkingServeDetailActivity task = launch(WorkingServeDetailActivity.class,
                intent(WorkingServeDetailActivity.class).putExtra("extra_res_task_id", TASK_WAITING)).get();
        // The task loads asynchronously, and its service type text shows that it has arrived.
        waitFor("the task", () -> text(task, R.id.service_type_tv).equals("Quarterly maintenance"));
        assertTrue(task.findViewById(R.id.send_status_0).isEnabled());
        // The three status buttons are pressed and confirmed in order. The status text must move
        // from Ensured to Working to Finished.
        tap(task, R.id.send_status_0);
        ok();
        waitFor("ensured", () -> text(task, R.id.task_status_tv).equals("Ensured"));
        tap(task, R.id.send_status_1);
        ok();
        waitFor("working", () -> text(task, R.id.task_status_tv).equals("Working"));
        tap(task, R.id.send_status_2);
        ok();
        waitFor("finished", () -> text(task, R.id.task_status_tv).equals("Finished"));
        // Once the task is finished, the whole send-status row is hidden.
        assertEquals(View.GONE, task.findViewById(R.id.custom_work_send_status_layout).getVisibility());
    }
}
