package com.eldaren.prints.engineer.ui.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.workbench.TaskTypeModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.orders.TaskTypeAdapter;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONObject;

/**
 * Task-type management: lists every task type of the entry (extra_entry_type), opens a type's
 * detail on tap and adds a custom type from the title button. When a type was added or removed
 * the screen closes with RESULT_OK, so the caller reloads its grid.
 */
public class TaskTypeListActivity extends BaseActivity
        implements BaseQuickAdapter.OnRecyclerViewItemClickListener, ApiCallback {
    private static final int REQUEST_DETAIL = 2;
    private static final int REQUEST_ADD = 3;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;

    private int entryType;
    private List<TaskTypeModel> taskTypes = new ArrayList<>();
    private TaskTypeAdapter adapter;
    /**
     * Set once a child screen reports a change; decides the result given back on finish.
     */
    private boolean changed;

    final void onBackClick(View view) {
        finish();
    }

    final void onAddClick(View view) {
        startActivityForResult(new Intent(this, AddTaskTypeActivity.class), REQUEST_ADD);
    }

    private void loadTaskTypes() {
        showWaitingDailog(true);
        // The same type list as the workbench's type grid (list type 3).
        ServerRequests.submitWorkTypeEntry(this, 3, entryType, 0, 0, this, "");
    }

    private void updateEmptyView() {
        if (taskTypes == null || taskTypes.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the tapped type's detail; the archived entry (-1) is not a type and has none.
     */
    @Override
    public void onItemClick(View view, int position) {
        TaskTypeModel model = taskTypes.get(position);
        if (model.getTask_type() != TaskTypeModel.TASK_TYPE_PIGEONHOLE) {
            Navigator.startTaskTypeDetail(this, model.getTask_type(), model.getType(), model.getTask_type_title(), true, REQUEST_DETAIL);
        }
    }

    @Override
    public void finish() {
        if (changed) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A type added or deleted in a child screen reloads the list.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_DETAIL || requestCode == REQUEST_ADD)) {
            changed = true;
            loadTaskTypes();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_type_list);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            entryType = getIntent().getIntExtra("extra_entry_type", 1);
        }

        setPrintsTitle(R.string.text_task_type_manage);
        findViewById(R.id.back_layout).setOnClickListener(new TaskTypeListBackClickListener(this));
        setNextButton_Button(R.string.text_task_type_add, new TaskTypeListAddClickListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskTypeAdapter(taskTypes);
        adapter.setOnRecyclerViewItemClickListener(this);
        recyclerView.setAdapter(adapter);

        loadTaskTypes();
    }

    @Override
    public void onError() {
        closeDialog();
        updateEmptyView();
    }

    @Override
    public void onSuccess(JSONObject json, int code, String message, String tag) {
        closeDialog();
        if (code == 0) {
            List<TaskTypeModel> list = new Gson().fromJson(json.optString("task_type_list"), new TaskTypeListTypeToken(this).getType());
            taskTypes.clear();
            if (list != null) {
                taskTypes.addAll(list);
            }
            adapter.setNewData(taskTypes);
        } else {
            ToastUtils.showToast(message);
        }
        updateEmptyView();
    }
}
