/*
 * Robolectric tests that follow a work task from its creation through its thread, progress, board,
 * editing, deletion and the choice of people. pick drives one picker round trip: it taps the
 * caller's button, launches the picker from the recorded intent, clicks a row, and hands the
 * result back through returnTo. createTask chains pick calls in the order the create screen
 * requires. It then saves and returns the task's thread screen once it has loaded. Most tests
 * start from createTask, so each begins logged in as admin with a fresh task.
 */
package com.eldaren.prints.engineer.workbench;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.create_work.AssignedPersonActivity;
import com.eldaren.prints.engineer.ui.create_work.ChoosePersonActivity;
import com.eldaren.prints.engineer.ui.create_work.CreateWorkActivity;
import com.eldaren.prints.engineer.ui.create_work.CurrentProgressActivity;
import com.eldaren.prints.engineer.ui.create_work.WorkInfoActivity;
import com.eldaren.prints.engineer.ui.create_work.SetProgressActivity;
import com.eldaren.prints.engineer.ui.create_work.WorkDetailActivity;
import com.eldaren.prints.engineer.ui.create_work.WorkSetActivity;
import com.eldaren.prints.engineer.ui.create_work.WorkTypeActivity;
import com.eldaren.prints.engineer.models.create_work.WorkNodeInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import android.view.ViewGroup;
import com.eldaren.prints.engineer.ui.workbench.WorkListActivity;
import com.eldaren.prints.engineer.ui.workbench.WorkTypeGridActivity;

import org.junit.Test;

import static com.eldaren.prints.engineer.workbench.ServiceOrderTest.confirm;
import static com.eldaren.prints.engineer.workbench.ServiceOrderTest.returnTo;
import static org.junit.Assert.assertEquals;

/** A work task, from its creation to its thread. */
public class WorkTaskTest extends AppTestCase {

    /** Taps row `row` of a picker's list once it shows rows, and hands the result back. */
    static void pick(android.app.Activity caller, int button, Class<? extends android.app.Activity> picker, int listId, int row) {
        tap(caller, button);
        Intent started = waitForStart(caller);
        android.app.Activity screen = launch(picker, started).get();
        AdapterView<?> list = screen.findViewById(listId);
        // The adapter can be null until the picker loads, and the count must exceed row for row to
        // be a valid index; for row 0, at least one row is needed.
        waitFor("the rows of " + picker.getSimpleName(), () -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        list.performItemClick(null, row, 0);
        // Some pickers finish on the item click alone; the confirm button is tapped only when the
        // picker is still open.
        if (!screen.isFinishing()) {
            tap(screen, R.id.next_step_layout);
        }
        // Delivers the picker's result to the caller, so the caller's button shows the picked
        // value.
        returnTo(caller, started, screen);
    }

    /** The admin creates a task for himself; returns its thread. */
    static WorkInfoActivity createTask(String desc) {
        Sessions.loginAdmin();
        CreateWorkActivity create = launch(CreateWorkActivity.class).get();
        // The type is picked before the progress, because the progress picker refuses to open
        // without a type.
        pick(create, R.id.btn_work_type, WorkTypeActivity.class, R.id.id_list_work_type, 0);
        assertEquals("Task", text(create, R.id.btn_work_type));
        // Row 0 of the progress list is "To do", as the assertion that follows checks.
        pick(create, R.id.btn_work_jindu, CurrentProgressActivity.class, R.id.id_list_work_stateing, 0);
        assertEquals("To do", text(create, R.id.btn_work_jindu));
        type(create, R.id.ed_work_description, desc);
        // The first assignee row is picked, which makes the admin the task's assignee.
        pick(create, R.id.btn_work_addperson, AssignedPersonActivity.class, R.id.my_list, 0);
        tap(create, R.id.next_step_layout);
        confirm();
        // Saving starts the task's thread screen; its intent is used to launch it here.
        Intent started = waitForStart(create);
        WorkInfoActivity info = launch(WorkInfoActivity.class, started).get();
        // A non-empty status text is taken as the sign that the task has loaded.
        waitFor("the task", () -> !text(info, R.id.status_text_tv).isEmpty());
        return info;
    }

    @Test
    public void createTaskAndTalk() {
        WorkInfoActivity info = createTask("Deliver toner");
        assertEquals("To do", text(info, R.id.status_text_tv));
        assertEquals("Deliver toner", text(info, R.id.work_desc_tv));
        // a remark on the thread
        type(info, R.id.msg_send_content, "On my way");
        tap(info, R.id.send_btn);
        // The remark is looked up in the thread's node comments, not in the text field.
        waitFor("the remark shown", () -> threadHas(info, "On my way"));
        // the task moves on, with a reason
        tap(info, R.id.set_status_tv);
        Intent started = waitForStart(info);
        SetProgressActivity progress = launch(SetProgressActivity.class, started).get();
        ListView doing = progress.findViewById(R.id.id_list_work_stateing);
        // The progress list offers two entries here; row 1 is the second.
        waitFor("the progress list", () -> doing.getAdapter().getCount() == 2);
        doing.performItemClick(null, 1, 0);
        // The first save has no reason yet, so it is refused with the reason toast; a second save
        // follows once the remark is typed.
        tap(progress, R.id.next_step_layout);
        assertEquals(progress.getString(R.string.text_work_jindu_reason), lastToast());
        type(progress, R.id.remark_et, "Toner picked up");
        tap(progress, R.id.next_step_layout);
        waitFor("the progress saved", progress::isFinishing);
        // The progress screen's result code is passed to the thread by hand, which makes it reload
        // and show "Doing".
        Shadows.shadowOf(info).receiveResult(started, Shadows.shadowOf(progress).getResultCode(), null);
        waitFor("the new progress", () -> "Doing".equals(text(info, R.id.status_text_tv)));
    }

    @Test
    public void taskOnBoardAndStatusList() {
        createTask("Deliver toner");
        // the tasks' board (workbench tile 5), its first status holding the task
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkTypeGridActivity.class).putExtra("key_type", 2);
        WorkTypeGridActivity board = launch(WorkTypeGridActivity.class, intent).get();
        ViewGroup rows = board.findViewById(R.id.recyclerview);
        // The board holds three statuses; the first one holds the new task.
        waitFor("the statuses", () -> rows.getChildCount() == 3);
        rows.getChildAt(0).performClick();
        // the tasks at that status
        WorkListActivity list = launch(WorkListActivity.class, waitForStart(board)).get();
        ListView tasks = list.findViewById(R.id.listView);
        // The condition is more than two tasks, so the row at position 1 used below exists.
        waitFor("the tasks", () -> tasks.getAdapter().getCount() > 2);
        // getView builds a new row for position 1 outside the list, so the click reaches the
        // listener bound in getView.
        tasks.getAdapter().getView(1, null, tasks).findViewById(R.id.item_vg).performClick();
        assertEquals(WorkInfoActivity.class.getName(), waitForStart(list).getComponent().getClassName());
    }

    @Test
    public void editThenDeleteTask() {
        WorkInfoActivity info = createTask("Deliver toner");
        // the task's "more"
        tap(info, R.id.next_step_layout);
        WorkDetailActivity detail = launch(WorkDetailActivity.class, waitForStart(info)).get();
        // editing it, the description required
        tap(detail, R.id.set_vg);
        WorkSetActivity set = launch(WorkSetActivity.class, waitForStart(detail)).get();
        // Waits for the saved description before overwriting it, so the edit starts from loaded
        // data.
        waitFor("the task", () -> text(set, R.id.ed_work_description).equals("Deliver toner"));
        // A description of a single space is rejected with the "no description" toast, and the
        // screen stays open.
        type(set, R.id.ed_work_description, " ");
        tap(set, R.id.next_step_layout);
        confirm();
        assertEquals(set.getString(R.string.text_work_about_no_toast), lastToast());
        type(set, R.id.ed_work_description, "Deliver toner and paper");
        tap(set, R.id.next_step_layout);
        confirm();
        waitFor("the task saved", set::isFinishing);
        // A copy of the thread's intent is kept and reused to reopen the task after the edit and
        // again after the deletion.
        Intent reopen = new Intent(info.getIntent());
        WorkInfoActivity again = launch(WorkInfoActivity.class, reopen).get();
        waitFor("the new description", () -> "Deliver toner and paper".equals(text(again, R.id.work_desc_tv)));
        // deleting it
        tap(detail, R.id.delete_bt);
        confirm();
        waitFor("the task deleted", detail::isFinishing);
        // The detail screen finishes with result code 200 once the task is deleted.
        assertEquals(200, Shadows.shadowOf(detail).getResultCode());
        WorkInfoActivity gone = launch(WorkInfoActivity.class, reopen).get();
        // Reopening a deleted task shows an empty description.
        assertEquals("", text(gone, R.id.work_desc_tv));
    }

    @Test
    public void choosePeopleForStep() {
        WorkInfoActivity info = createTask("Deliver toner");
        // the step's people of the own company, as the thread's node row opens the picker
        Intent intent = new Intent(info, ChoosePersonActivity.class).putExtra("key_status", 1)
                .putExtra("key_id", 1).putExtra("key_is_my_company", 1);
        ChoosePersonActivity choose = launch(ChoosePersonActivity.class, intent).get();
        ListView people = choose.findViewById(R.id.my_list);
        waitFor("the company's people", () -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
        // Before any tap, the OK button already counts one chosen person.
        assertEquals(choose.getString(R.string.text_ok_count_format, 1), text(choose, R.id.next_step_btn));
        tap(choose, R.id.next_step_layout);
        waitFor("the people saved", choose::isFinishing);
        assertEquals(choose.getString(R.string.text_work_choose_ok), lastToast());
    }

    /** Whether a node of the task's thread holds a remark with this text. */
    static boolean threadHas(WorkInfoActivity info, String remark) {
        // Every item is scanned. Items that are not WorkNodeInfo, and nodes whose comment_info is
        // null, are skipped. The first comment with an equal text returns true.
        ListView thread = info.findViewById(R.id.listView);
        for (int i = 0; i < thread.getAdapter().getCount(); i++) {
            Object item = thread.getAdapter().getItem(i);
            if (item instanceof WorkNodeInfo && ((WorkNodeInfo) item).getComment_info() != null) {
                for (WorkNodeInfo.CommentInfoBean comment : ((WorkNodeInfo) item).getComment_info()) {
                    if (remark.equals(comment.getText())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** A task's outside people are those of the customer picked: a temporary one's contacts, a served company's members. */
    @Test
    public void outsidePeopleOfTheCustomer() {
        // The admin's company id is passed to createTempFactory below.
        int company = Sessions.loginAdmin().getCompanyid();
        UserModel contact = new UserModel();
        contact.setName("Li Lei");
        contact.setPhone("13900000002");
        // A temporary customer is created with one contact, "Li Lei", so its people list has
        // exactly one entry.
        Sessions.call(cb -> ServerRequests.createTempFactory(RuntimeEnvironment.getApplication(),
                "Acme Printing", company, java.util.Collections.singletonList(contact), cb, "t"));
        CreateWorkActivity create = launch(CreateWorkActivity.class).get();
        // Each pair is a customer name and the one person expected in its people list.
        String[][] customers = {{"Acme Printing", "Li Lei"}, {"Bright Copy Shop", "Bright Manager"}};
        // Both customers are picked on the same create screen, the second pick replacing the
        // first.
        for (String[] customer : customers) {
            tap(create, R.id.id_lay_customer);
            ServiceOrderTest.pickCustomer(create, waitForStart(create), customer[0]);
            tap(create, R.id.btn_work_addperson_out);
            AssignedPersonActivity people = launch(AssignedPersonActivity.class, waitForStart(create)).get();
            ListView list = people.findViewById(R.id.my_list);
            waitFor("the customer's people", () -> list.getAdapter().getCount() > 0);
            // Exactly one person is expected, which rules out people left over from the previous
            // customer.
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(customer[1], ((UserModel) list.getAdapter().getItem(0)).getName());
        }
    }

    @Test
    public void createTaskNeedsTypeAndProgress() {
        Sessions.loginAdmin();
        CreateWorkActivity create = launch(CreateWorkActivity.class).get();
        // Without a type, the progress button shows the "select a type" toast instead of opening
        // the picker.
        tap(create, R.id.btn_work_jindu);
        assertEquals(create.getString(R.string.text_work_select_type), lastToast());
        type(create, R.id.ed_work_description, "Deliver toner");
        // With only a description set, saving is refused with the text_work1 toast.
        tap(create, R.id.next_step_layout);
        assertEquals(create.getString(R.string.text_work1), lastToast());
    }
}
