/*
 * Lists the proceeding and finished statuses of one task type, and lets the user open a status,
 * create a task or order, or archive the type. onCreate reads the intent, then runs initViews,
 * bindListeners and setupStatusList in that order, since each one uses views or fields the one
 * before sets. The activity is its own ApiCallback: queryWorkTypeEntries answers in onSuccess,
 * which refills statusList, marks each row's status and stores the deletable flag and creation
 * details. Screens it starts pass 222, and a result with request code 222 rebuilds the list. While
 * alive it is registered on the default EventBus.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.orders.TaskStatusAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.workbench.TaskStatusModel;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderCreateActivity;
import com.eldaren.prints.engineer.ui.create_work.CreateWorkActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class WorkTypeGridActivity extends BaseActivity
        implements View.OnClickListener, com.chad.library.adapter.base.BaseQuickAdapter.OnRecyclerViewItemClickListener, ApiCallback {
    private RecyclerView recyclerView;
    private Button createButton;
    private TaskStatusAdapter adapter;
    /**
     * Read from key_type, default 2; only 1, 2 and 4 get a title, a request and create handling.
     */
    private int listType;
    private int entryType;
    private int factoryId;
    private int factoryIsTemp;
    private int stewardQual;
    private int companyId;
    private String companyName;
    private List<TaskStatusModel> statusList;
    private String taskName;
    private int pigeonhole;
    /**
     * Package-visible because ArchiveConfirmListener reads it as the type to archive; it is also
     * sent to WorkListActivity when listType is not 1.
     */
    int taskTypeType;
    /**
     * needClient, taskTypeName and isExternal come from the latest successful response and are
     * passed on when creating a task; before that they are 0 and null.
     */
    private int needClient;
    private String taskTypeName;
    private int isExternal;
    private boolean isCreate = false;
    /**
     * True when the response's is_delete is 1; it chooses between the archive prompt and the
     * notice dialog, and for listType 4 it blocks creating a task.
     */
    private boolean isDeletable;
    private List<TaskStatusModel> proceedStatusList;
    private List<TaskStatusModel> finishedStatusList;

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        createButton = (Button) findViewById(R.id.create_button);
        setupRecyclerView();
        // With pigeonhole at 1 the create button is hidden, though bindListeners still gives it a
        // listener.
        if (pigeonhole == 1) {
            createButton.setVisibility(View.GONE);
        }
    }

    private void requestStatusList(int statusTypeId, int type, int entry_type, int factoryId, int factoryIsTemp) {
        showWaitingDailog(true);
        // With pigeonhole at 1 the status id is replaced by -1; for example, listType 2 then
        // queries (-1, 1, …) instead of (2, 1, …).
        if (pigeonhole == 1)
            ServerRequests.queryWorkTypeEntries(this, -1, type, entry_type, factoryId, factoryIsTemp, this, "");
        else {
            ServerRequests.queryWorkTypeEntries(this, statusTypeId, type, entry_type, factoryId, factoryIsTemp, this, "");
        }
    }

    final void onArchiveClick(View view) {
        final ConfirmDialog dialog = ConfirmDialog.create(this);
        // A deletable type gets a confirm dialog whose confirm button starts the archive request;
        // any other type gets a one-button notice closed by DismissDialogListener.
        if (isDeletable) {
            dialog.setTitle("归档提示").setMessage("你确定要归档此任务类型模块，及其所包含的任务吗？")
                    .setConfirmListener(new ArchiveConfirmListener(this, dialog))
                    .show();
        } else {
            ConfirmDialog dialog0 = ConfirmDialog.create(this, R.layout.dialog_ok_btn_dialog_layout);
            dialog0.setMessage("当前任务类型模块不能归档，您需要先去任务类型管理先删除此任务类型")
                    .setTitle("归档提示")
                    .setPositiveText(R.string.text_person_ok)
                    .setConfirmListener(DismissDialogListener.create(dialog0))
                    .show();
        }
    }

    private void setupRecyclerView() {
        // Row content changes do not change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        // Without a layout manager the RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    static void dismissDialog(ConfirmDialog dialog, View v) {
        dialog.dismiss();
    }

    private void bindListeners() {
        // Both targets route to onClick, which tells them apart by view id; initViews must already
        // have set createButton.
        findViewById(R.id.back_layout).setOnClickListener(this);
        createButton.setOnClickListener(this);
    }

    private void setupStatusList() {
        // A fresh list and adapter are made on every call, including each return with request code
        // 222, and onSuccess fills this list.
        statusList = new ArrayList<>();
        if (listType == 1) {
            setPrintsTitle(R.string.text_workbench_item4);
            requestStatusList(1, 0, entryType, factoryId, factoryIsTemp);
        } else if (listType == 2) {
            setPrintsTitle(R.string.text_workbench_item5);
            requestStatusList(2, 1, entryType, factoryId, factoryIsTemp);
        } else if (listType == 4) {
            setPrintsTitle(taskName);
            requestStatusList(2, taskTypeType, entryType, factoryId, factoryIsTemp);
            // The archive button appears only when key_is_create was true, and it is hidden again
            // when pigeonhole is 1, so pigeonhole wins.
            if (isCreate) {
                setNextButton_Button(R.string.text_task_type_pigeonhol, CreateClickListener.create(this));
            }
            if (pigeonhole == 1)
                hideNextButton();
        }
        adapter = new TaskStatusAdapter(statusList);
        adapter.setMode(listType);
        adapter.setOnRecyclerViewItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void onCreateClick() {
        // Users whose auth is -1, 0, 1 or 3 only get a toast; any other value may create.
        if (!isFactoryAuthorized()) {
            ToastUtils.showToastRes(R.string.text_add_factory);
        } else {
            // Branches on listType and then entryType: entry type 2 goes through Navigator with
            // company or factory details, other entry types start the screen directly, and each
            // path passes 222.
            if (listType == 1) {
                if (entryType == 2) {
                    Navigator.startOrderCreateForFactory(this, factoryId, stewardQual, companyName, factoryIsTemp, true, 222);
                } else {
                    startActivityForResult(new Intent(this, OrderCreateActivity.class), 222);
                }
            } else if (listType == 2) {
                if (entryType == 2) {
                    Navigator.startCreateWork(this, companyId, companyName, 1, needClient, isExternal, 1, taskTypeName, factoryIsTemp, true, 222);
                } else {
                    Intent intent = new Intent(this, CreateWorkActivity.class);
                    // The direct path for listType 2 always uses task type 1 and sets the
                    // forecast-money extra to 1.
                    intent.putExtra("extra_task_type_type", 1);
                    intent.putExtra("extra_task_type_name", taskTypeName);
                    intent.putExtra("extra_task_need_client", needClient);
                    intent.putExtra("extra_task_is_external", isExternal);
                    intent.putExtra("extra_fill_forecast_money", 1);
                    startActivityForResult(intent, 222);
                }
            } else if (listType == 4) {
                // For listType 4, a deletable type shows a toast instead of opening creation.
                if (isDeletable) {
                    ToastUtils.showToastRes(R.string.text_task_type_no_toast);
                } else {
                    if (entryType == 2) {
                        Navigator.startCreateWork(this, companyId, companyName,
                                0, needClient, isExternal, taskTypeType, taskTypeName, factoryIsTemp, true, 222);
                    } else {
                        Intent intent = new Intent(this, CreateWorkActivity.class);
                        intent.putExtra("extra_task_type_type", taskTypeType);
                        intent.putExtra("extra_task_type_name", taskTypeName);
                        intent.putExtra("extra_task_need_client", needClient);
                        intent.putExtra("extra_task_is_external", isExternal);
                        startActivityForResult(intent, 222);
                    }
                }
            }
        }
    }

    private boolean isFactoryAuthorized() {
        UserModel currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        // Example: auth 2 passes every comparison and returns true; auth 3 fails the third
        // comparison and returns false.
        return currentUser.getAuth() != -1
                && currentUser.getAuth() != 1
                && currentUser.getAuth() != 3
                && currentUser.getAuth() != 0;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes statusList, the list the adapter shows.
        TaskStatusModel model = statusList.get(position);
        Intent intent = new Intent(this, WorkListActivity.class);
        intent.putExtra("key_title", model.getTask_status_title());
        // listType 1 always opens tasks of type 0; other list types pass taskTypeType.
        if (listType == 1) {
            intent.putExtra("key_task_type", 0);
        } else {
            intent.putExtra("key_task_type", taskTypeType);
        }
        intent.putExtra("key_pigeonhole", pigeonhole);
        intent.putExtra("key_task_type_status", model.getTask_type_status());
        intent.putExtra("key_entry_type", entryType);
        // Factory extras are sent only for entry type 2; otherwise WorkListActivity falls back to
        // 0 for both.
        if (entryType == 2) {
            intent.putExtra("key_factory_id", factoryId);
            intent.putExtra("key_factory_is_temp", factoryIsTemp);
        }
        startActivityForResult(intent, 222);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request 222 rebuilds the list, whatever its result code.
        if (requestCode == 222) {
            setupStatusList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two bound in bindListeners are ignored.
        switch (view.getId()) {
            case R.id.create_button:
                onCreateClick();
                break;

            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_work_type_grid);

        if (getIntent() != null) {
            listType = getIntent().getIntExtra("key_type", 2);
            entryType = getIntent().getIntExtra("key_entry_type", 1);
            factoryId = getIntent().getIntExtra("key_factory_id", 0);
            factoryIsTemp = getIntent().getIntExtra("key_factory_is_temp", -1);
            stewardQual = getIntent().getIntExtra("key_steward_qual", 0);
            companyId = getIntent().getIntExtra("key_company_id", 0);
            companyName = getIntent().getStringExtra("key_company_name");
            taskName = getIntent().getStringExtra("key_task_name");
            taskTypeType = getIntent().getIntExtra("key_task_type", 1);
            pigeonhole = getIntent().getIntExtra("key_pigeonhole", 0);
            isCreate = getIntent().getBooleanExtra("key_is_create", false);
        }

        initViews();
        bindListeners();
        setupStatusList();
        // Registered last, after the views and the first request are set up; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError() {
        // Only the waiting dialog closes; the list keeps its previous rows.
        closeDialog();
    }

    @Subscribe
    public void onEventMainThread(UnreadSession session) {
        // Session ids 11 and 17 close this screen; all other ids are ignored.
        if (session.getSessionId() == 11 || session.getSessionId() == 17) {
            finish();
        }
    }

    @Override
    public void onSuccess(JSONObject response, int code, String description, String extraMsg) {
        closeDialog();
        // A nonzero code closes the waiting dialog but leaves the list and the stored details
        // unchanged.
        if (code != 0) {
            return;
        } else {
            statusList.clear();
            // The subclassed type tokens keep List<TaskStatusModel>, so Gson builds typed lists;
            // either list may end up null or empty, and both cases are skipped below.
            proceedStatusList = new Gson().fromJson(response.optString("proceed_status_list"), new ProceedStatusTypeToken(this).getType());
            finishedStatusList = new Gson().fromJson(response.optString("finished_status_list"), new FinishedStatusTypeToken(this).getType());
            isDeletable = response.optInt("is_delete") == 1;
            // Proceeding rows are marked status 0 and come first, and finished rows are marked
            // status 1 and come after; for example, 2 proceeding and 3 finished give 5 rows, with
            // the first two at 0.
            if (null != proceedStatusList && !proceedStatusList.isEmpty()) {
                for (TaskStatusModel m : proceedStatusList) {
                    m.setStatus(0);
                }
                statusList.addAll(proceedStatusList);
            }
            if (null != finishedStatusList && !finishedStatusList.isEmpty()) {
                for (TaskStatusModel m : finishedStatusList) {
                    m.setStatus(1);
                }
                statusList.addAll(finishedStatusList);
            }
            adapter.setNewData(statusList);
            // Kept for onCreateClick, which passes these values to the creation screen.
            needClient = response.optInt("need_client");
            taskTypeName = response.optString("task_type_name");
            isExternal = response.optInt("is_external");
        }
    }

}
