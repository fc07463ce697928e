/*
 * Walks both lists of DidNotSubmitReportActivity: the finished fault order's paper report and the
 * maintenance task's working report. Each report is refused without a photo and then gets one
 * through addPhoto, which writes a PNG to the cache and answers the picker's intent by hand. Each
 * is then confirmed and awaited until its screen finishes. loginForUploads must run first, because
 * an upload needs the Qiniu tokens fetched after login and the picker's permissions.
 */
package com.eldaren.prints.engineer.faults;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.DidNotSubmitReportActivity;
import com.eldaren.prints.engineer.ui.SelectRepairTimeActivity;
import com.eldaren.prints.engineer.ui.SubmitPaperReportActivity;
import com.eldaren.prints.engineer.ui.SubmitWorkingReportActivity;
import com.eldaren.prints.engineer.ui.WorkDetailActivity;
import com.eldaren.prints.engineer.ui.view.yh.wheel.widget.WheelView;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The reports not yet made, made with their photos. */
public class ReportsTest extends FaultCase {

    /** A 4x4 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGNocFCAIwbiOAByQw4BrIL1vQAAAABJRU5ErkJggg==";

    /** Logs in the admin with the upload tokens, and grants what the photo picker asks for. */
    static void loginForUploads() {
        Sessions.loginAdmin();
        // The token refresh runs after loginAdmin, and the wait polls the stored token until it is
        // non-empty.
        ServerRequests.refreshQiniuTokenIfNeeded(RuntimeEnvironment.getApplication());
        waitFor("the qiniu tokens", () -> !AppPrefs.getQiniuToken(1).isEmpty());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /** Taps the grid's "add" cell and answers the picker with one photo. */
    static void addPhoto(Activity screen, int grid) throws Exception {
        File photo = new File(screen.getCacheDir(), "report.png");
        // The image is written again on each call, so the picked path always points at a real
        // file.
        Files.write(photo.toPath(), Base64.getDecoder().decode(PNG));
        AbsListView cells = list(screen.findViewById(grid));
        // The add cell is the grid's last cell, and with no photos yet it is the only one.
        tapRow(cells, cells.getAdapter().getCount() - 1);
        Intent picker = waitForStart(screen);
        // The picker's answer carries the paths under select_result as a one-item list.
        Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // the screen takes the picked paths 50 ms later
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // One picked photo plus the add cell makes two cells.
        assertEquals(2, cells.getAdapter().getCount());
    }

    @Test
    public void paperReportOfAnUnsubmittedOrder() throws Exception {
        loginForUploads();
        DidNotSubmitReportActivity hub = launch(DidNotSubmitReportActivity.class).get();
        AbsListView orders = list(hub.findViewById(R.id.x_list));
        // The admin has one finished order that is not reported, so the hub must show exactly one
        // row.
        waitFor("the unsubmitted order", () -> rows(orders) == 1);
        tapRow(orders, 0);
        Intent toReport = waitForStart(hub);
        SubmitPaperReportActivity report = launch(SubmitPaperReportActivity.class, toReport).get();
        waitFor("who worked it", () -> text(report, R.id.trace_persion_name_tv).equals("Stand-in Admin"));

        tap(report, R.id.view_trouble_detail_btn);
        Intent detail = waitForStart(report);
        assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries FINISHED, which ties the listed report to that order.
        assertEquals(FINISHED, detail.getIntExtra("extra_trouble_id", 0));

        tap(report, R.id.modify_btn);
        Intent toTime = waitForStart(report);
        SelectRepairTimeActivity time = launch(SelectRepairTimeActivity.class, toTime).get();
        ((WheelView) time.findViewById(R.id.id_hour_wv)).setCurrentItem(2);
        ((WheelView) time.findViewById(R.id.id_minute_wv)).setCurrentItem(30);
        // Hour item 2 and minute item 30 are chosen, and the result is handed back before the
        // shown time is read.
        tap(time, R.id.select_ok_btn);
        result(report, toTime, time);
        String repair = text(report, R.id.repair_time_tv);
        // The check only requires both numbers to appear, not an exact format.
        assertTrue(repair, repair.contains("2") && repair.contains("30"));

        tap(report, R.id.next_step_layout);
        // Submitting without a photo is refused with the add-image toast.
        assertEquals(report.getString(R.string.text_submit_paper_add_image), lastToast());
        addPhoto(report, R.id.add_image_gv);
        tap(report, R.id.next_step_layout);
        ok();
        waitFor("the report taken", report::isFinishing);
        assertEquals(report.getString(R.string.text_submit_paper_submit_success), lastToast());

        // Relaunching with the same intent shows the submitted report with its photo panel.
        SubmitPaperReportActivity again = launch(SubmitPaperReportActivity.class, toReport).get();
        waitFor("the report's photo", () -> again.findViewById(R.id.view_image_layout).getVisibility() == View.VISIBLE);
        // Handing RESULT_OK back to the hub makes it reload, and with its one order reported the
        // empty view shows.
        Shadows.shadowOf(hub).receiveResult(toReport, Activity.RESULT_OK, null);
        waitFor("nothing left to report", () -> hub.findViewById(R.id.null_data_view_his_work).getVisibility() == View.VISIBLE);
    }

    @Test
    public void maintenanceTaskReport() throws Exception {
        loginForUploads();
        DidNotSubmitReportActivity hub = launch(DidNotSubmitReportActivity.class).get();
        tap(hub, R.id.dnsr_dev_working_btn);
        // The tab button moves the pager to page 1, and that fragment's view holds a list with the
        // same x_list id as the orders page.
        View page = ((FragmentPagerAdapter) ((ViewPager) hub.findViewById(R.id.pager)).getAdapter()).getItem(1).getView();
        AbsListView tasks = list(page.findViewById(R.id.x_list));
        // Exactly one maintenance task is awaited on this page.
        waitFor("the unreported task", () -> rows(tasks) == 1);
        tapRow(tasks, 0);
        SubmitWorkingReportActivity report = launch(SubmitWorkingReportActivity.class, waitForStart(hub)).get();
        waitFor("the task's customer", () -> text(report, R.id.trace_persion_name_tv).equals("Stand-in Customer"));
        tap(report, R.id.next_step_layout);
        assertEquals(report.getString(R.string.text_submit_paper_add_image), lastToast());
        addPhoto(report, R.id.add_image_gv);
        tap(report, R.id.next_step_layout);
        ok();
        waitFor("the report taken", report::isFinishing);
        // The working report closes with RESULT_OK for its caller, while the paper report was
        // checked by its toast.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(report).getResultCode());
    }
}
