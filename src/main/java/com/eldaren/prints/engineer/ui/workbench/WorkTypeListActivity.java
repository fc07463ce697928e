/*
 * Shows task types in a grid whose content depends on the key_type extra and the pigeonhole flag.
 * refreshView picks the title, the server request and the adapters' source type. Each request
 * shows the waiting dialog and hands its result to a separate callback class in this package.
 * Returning from a screen started with request code 222 reruns refreshView, and a successful
 * return from the task-type list reloads the archived types. While alive it is registered on the
 * default EventBus, and it closes itself on session ids 11 or 17.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.orders.WorkTypeAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.workbench.TaskStatusModel;
import com.eldaren.prints.engineer.models.workbench.TaskTypeModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.unread.UnreadSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkTypeListActivity extends BaseActivity {
    private GridView gridView;
    private int type;
    private int entryType;
    private int factoryId;
    private int factoryIsTemp;
    private int stewardQual;
    private int companyId;
    private String companyName;
    private String taskName;
    private int taskType;
    private int pigeonhole;

    /**
     * taskTypes, taskTypeAdapter, statusList and the selected id and name are package-visible, so
     * other classes in this package can read and change them.
     */
    ArrayList<TaskTypeModel> taskTypes;

    private WorkTypeAdapter archivedTypeAdapter;
    WorkTypeAdapter taskTypeAdapter;

    List<TaskStatusModel> statusList;
    int selectedTaskTypeId;
    String selectedTaskTypeName;

    private void refreshView() {
        // pigeonhole 1 is checked first and overrides type; it loads company types through
        // updateWorkTypeEntry and hides the create button.
        if (pigeonhole == 1) {
            setPrintsTitle(taskName);
            taskTypeAdapter.setCompanyInfo(companyId, companyName);
            loadCompanyTypes();
            findViewById(R.id.create_button).setVisibility(View.GONE);
        } else if (type == 1) {
            setPrintsTitle(R.string.text_workbench_item4);
            requestTaskTypes(1, 0, entryType, factoryId, factoryIsTemp);
            taskTypeAdapter.setSourceType(0);
            archivedTypeAdapter.setSourceType(0);
        } else if (type == 2) {
            setPrintsTitle(R.string.text_workbench_item5);
            requestTaskTypes(2, 1, entryType, factoryId, factoryIsTemp);
            taskTypeAdapter.setSourceType(1);
            archivedTypeAdapter.setSourceType(1);
        } else if (type == 3) {
            setPrintsTitle(R.string.text_workbench_item6);
            // Only type 3 gets the image next button, and it loads archived types instead of
            // querying entries.
            setNextButton_Image(R.drawable.icon_next_btn_type_manage_selector, WorkTypeListSecondClickBridge.create(this));
            findViewById(R.id.create_button).setVisibility(View.GONE);
            loadArchivedTypes();
            taskTypeAdapter.setCompanyInfo(companyId, companyName);
        } else if (type == 4) {
            setPrintsTitle(taskName);
            requestTaskTypes(2, taskType, entryType, factoryId, factoryIsTemp);
            taskTypeAdapter.setSourceType(taskType);
            archivedTypeAdapter.setSourceType(taskType);
        }
    }

    /**
     * Every query result goes to a new WorkTypeListProceedStatusCallback for this activity.
     */
    private void requestTaskTypes(int i, int statue_type, int entry_type, int factoryId, int factoryIsTemp) {
        showWaitingDailog(true);
        ServerRequests.queryWorkTypeEntries(this, i, statue_type, entry_type, factoryId, factoryIsTemp, new WorkTypeListProceedStatusCallback(this), "");
    }

    final void onAddClick(View view) {
        // Request code 1 is answered in onActivityResult, which reloads the archived types only on
        // RESULT_OK.
        startActivityForResult(new Intent(this, TaskTypeListActivity.class)
                .putExtra("extra_entry_type", entryType), 1);
    }

    private void loadArchivedTypes() {
        showWaitingDailog(true);
        // Sends a fixed first argument of 3 plus the factory details; the result goes to
        // WorkTypeListTaskTypeCallback.
        ServerRequests.submitWorkTypeEntry(this, 3, entryType, factoryId, factoryIsTemp, new WorkTypeListTaskTypeCallback(this), "");
    }

    final void onBackClick(View view) {
        finish();
    }

    private void loadCompanyTypes() {
        showWaitingDailog(true);
        ServerRequests.updateWorkTypeEntry(this, entryType, factoryId, factoryIsTemp, new WorkTypeListTaskTypeRefreshCallback(this), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 222 refreshes whatever the result; other codes act only on RESULT_OK, and among
        // those only 1 is handled.
        if (requestCode == 222) {
            refreshView();
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    loadArchivedTypes();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_type_list);

        findViewById(R.id.back_layout).setOnClickListener(WorkTypeListFirstClickBridge.create(this));

        if (getIntent() != null) {
            // When the extras are absent, the defaults are type 2, entry type 1, task type 1 and
            // factoryIsTemp -1.
            type = getIntent().getIntExtra("key_type", 2);
            entryType = getIntent().getIntExtra("key_entry_type", 1);
            factoryId = getIntent().getIntExtra("key_factory_id", 0);
            factoryIsTemp = getIntent().getIntExtra("key_factory_is_temp", -1);
            stewardQual = getIntent().getIntExtra("key_steward_qual", 0);
            companyId = getIntent().getIntExtra("key_company_id", 0);
            companyName = getIntent().getStringExtra("key_company_name");
            taskName = getIntent().getStringExtra("key_task_name");
            taskType = getIntent().getIntExtra("key_task_type", 1);
            pigeonhole = getIntent().getIntExtra("key_pigeonhole", 0);
        }

        gridView = (GridView) findViewById(R.id.listView);
        // Only taskTypeAdapter is attached to the grid, and only it gets the factory details.
        taskTypeAdapter = new WorkTypeAdapter(this, type);
        taskTypeAdapter.setFactoryInfo(entryType, factoryId, factoryIsTemp);
        gridView.setAdapter(taskTypeAdapter);
        // refreshView sets the source type on this one too for types 1, 2 and 4.
        archivedTypeAdapter = new WorkTypeAdapter(this, type);
        // Both adapters must exist before this call, since refreshView sets values on them.
        refreshView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(UnreadSession session) {
        // Session ids 11 and 17 close the screen; other ids are ignored.
        if (session.getSessionId() == 11 || session.getSessionId() == 17) {
            finish();
        }
    }
}
