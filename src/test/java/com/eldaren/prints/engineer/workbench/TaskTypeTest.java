/*
 * Robolectric tests that walk the workbench's task-type screens from the main screen's tiles. The
 * helpers chain into each other. tapTile clicks a tile and returns the intent it started. addType
 * uses that intent to open the type grid, goes through the management list and the add screen, and
 * returns a freshly launched grid. titles turns the grid into one string such as "Task;Install;"
 * so a test can assert on it directly. The tests rely on the fixture starting with a single type
 * titled "Task".
 */
package com.eldaren.prints.engineer.workbench;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.models.workbench.AppFrgModel;
import com.eldaren.prints.engineer.models.workbench.TaskTypeModel;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.workbench.AddTaskTypeActivity;
import com.eldaren.prints.engineer.ui.workbench.TaskTypeDetailActivity;
import com.eldaren.prints.engineer.ui.workbench.TaskTypeListActivity;
import com.eldaren.prints.engineer.ui.workbench.WorkTypeGridActivity;
import com.eldaren.prints.engineer.ui.workbench.WorkMakeActivity;
import com.eldaren.prints.engineer.ui.workbench.WorkTypeListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.eldaren.prints.engineer.workbench.ServiceOrderTest.confirm;
import static org.junit.Assert.assertEquals;

/** The task-type grid from the workbench tiles, and a company's own task types. */
public class TaskTypeTest extends AppTestCase {

    /** Taps the workbench tile of this type on the main screen; returns what it started. */
    static Intent tapTile(int type) {
        MainActivity main = launch(MainActivity.class).get();
        GridView tiles = main.findViewById(R.id.gv_work_list);
        // The loop has no break, so every tile whose model type matches gets clicked; if none
        // matches, nothing is clicked before waitForStart.
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            if (((AppFrgModel) tiles.getAdapter().getItem(i)).getType() == type) {
                tiles.performItemClick(null, i, 0);
            }
        }
        return waitForStart(main);
    }

    /** The grid's type titles once loaded. */
    static String titles(WorkTypeListActivity grid, int count) {
        GridView view = grid.findViewById(R.id.listView);
        // Waits for exactly count items, so a grid still holding the old list keeps the condition
        // false instead of being read too early.
        waitFor("the task types", () -> view.getAdapter().getCount() == count);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Every title is followed by ';'. For example, "Task" and "Install" give
            // "Task;Install;", trailing separator included.
            b.append(((TaskTypeModel) view.getAdapter().getItem(i)).getTask_type_title()).append(';');
        }
        return b.toString();
    }

    /** Adds a task type with one node through the type management; returns the grid. */
    static WorkTypeListActivity addType(String name, String node) {
        Sessions.loginAdmin();
        // The grid is launched from the intent that the click on the tile of type 6 recorded, not
        // started on its own.
        WorkTypeListActivity grid = launch(WorkTypeListActivity.class, tapTile(6)).get();
        // Precondition: before adding, the grid must hold exactly the one type "Task".
        assertEquals("Task;", titles(grid, 1));
        tap(grid, R.id.next_step_layout);
        Intent manage = waitForStart(grid);
        TaskTypeListActivity list = launch(TaskTypeListActivity.class, manage).get();
        tap(list, R.id.next_step_layout);
        AddTaskTypeActivity add = launch(AddTaskTypeActivity.class, waitForStart(list)).get();
        type(add, R.id.et_task_type_name, name);
        tap(add, R.id.btn_add_task_node);
        // The node name goes into the first child of the latest dialog's content layout, which is
        // cast to EditText.
        android.view.ViewGroup content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_layout);
        ((EditText) content.getChildAt(0)).setText(node);
        // The first confirm closes the node dialog and the second, after the save tap, confirms
        // the save; swapping them would leave the node unsaved.
        confirm();
        tap(add, R.id.next_step_layout);
        confirm();
        waitFor("the type saved", add::isFinishing);
        // The old grid is finished and a new one is launched from a copy of its intent, so the
        // returned grid loads the list again, including the added type.
        grid.finish();
        return launch(WorkTypeListActivity.class, new Intent(grid.getIntent())).get();
    }

    @Test
    public void addTaskType() {
        WorkTypeListActivity grid = addType("Install", "Unpack");
        assertEquals("Task;Install;", titles(grid, 2));
        // the blank workbench page (nothing starts it: through the manifest)
        WorkMakeActivity blank = launch(WorkMakeActivity.class).get();
        assertEquals(blank.getString(R.string.text_workbench_title), text(blank, R.id.title));
        tap(blank, R.id.back_layout);
        assertEquals(true, blank.isFinishing());
    }

    @Test
    public void deleteThenArchiveTaskType() {
        WorkTypeListActivity grid = addType("Install", "Unpack");
        titles(grid, 2);
        // the new type's board refuses archiving until the type is deleted
        Intent boardIntent = new Intent(grid, WorkTypeGridActivity.class).putExtra("key_type", 4)
                .putExtra("key_task_type", 2).putExtra("key_task_name", "Install").putExtra("key_is_create", true);
        WorkTypeGridActivity board = launch(WorkTypeGridActivity.class, boardIntent).get();
        tap(board, R.id.next_step_layout);
        confirm();
        // Archiving is refused while the type still exists, so the board stays open after the
        // confirm.
        assertEquals(false, board.isFinishing());
        Intent detailIntent = new Intent(grid, TaskTypeDetailActivity.class).putExtra("task_type_id", 2)
                .putExtra("task_type", 1).putExtra("task_type_name", "Install");
        TaskTypeDetailActivity detail = launch(TaskTypeDetailActivity.class, detailIntent).get();
        tap(detail, R.id.next_step_layout);
        confirm();
        waitFor("the type deleted", detail::isFinishing);
        WorkTypeGridActivity again = launch(WorkTypeGridActivity.class, boardIntent).get();
        // Waits until the board has rows, so the archive tap acts on a loaded board.
        waitFor("the board", () -> ((android.view.ViewGroup) again.findViewById(R.id.recyclerview)).getChildCount() > 0);
        tap(again, R.id.next_step_layout);
        confirm();
        waitFor("the type archived", again::isFinishing);
        WorkTypeListActivity after = launch(WorkTypeListActivity.class, new Intent(grid.getIntent())).get();
        // After archiving, the grid still holds two types, the second now titled "Archived".
        assertEquals("Task;Archived;", titles(after, 2));
    }
}
