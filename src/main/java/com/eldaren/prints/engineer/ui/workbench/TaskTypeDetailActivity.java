/*
 * onCreate reads the intent extras, adds the delete button only for custom types, and loads the
 * nodes. Both server replies come back to the one onSuccess, which tells them apart by the tag
 * sent with each request. Deleting depends on order: deleteTaskType dismisses the dialog that
 * onEditClick stored, so onEditClick must have run first.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.workbench.TaskNodeModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.orders.TaskNodeAdapter;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows the nodes of one task type (Navigator.startTaskTypeDetail: task_type_id, task_type,
 * task_type_name). A custom type (task_type not 0) can be deleted from the title button; the
 * screen then closes with RESULT_OK.
 */
public class TaskTypeDetailActivity extends BaseActivity implements ApiCallback {
    /**
     * Tags sent with each request and returned in onSuccess; a reply with any other tag only
     * closes the waiting dialog.
     */
    private static final String TAG_NODES = "get_task_type_nodes";
    private static final String TAG_DELETE = "delete_task_type";

    private int taskTypeId;
    private int taskType;
    private String taskTypeName;
    private List<TaskNodeModel> nodes = new ArrayList<>();
    private TaskNodeAdapter adapter;
    private ConfirmDialog deleteDialog;

    /**
     * Asks before deleting the type, then sends the delete (type 0, unlike the archive's 1).
     */
    final void onEditClick() {
        deleteDialog = ConfirmDialog.create(this);
        deleteDialog.setTitle(R.string.text_task_type_delete_title)
                .setMessage(R.string.text_task_type_delete_message)
                .setConfirmListener(new TaskTypeDetailDeleteClickListener(this))
                .show();
    }

    final void deleteTaskType() {
        // deleteDialog is set only in onEditClick, which must therefore have run first.
        deleteDialog.dismiss();
        showWaitingDailog(true);
        ServerRequests.deleteAllTaskTypes(this, taskTypeId, this, TAG_DELETE);
    }

    final void onBackClick() {
        finish();
    }

    private void loadNodes() {
        showWaitingDailog(true);
        ServerRequests.queryTaskTypeStatus(this, taskTypeId, this, TAG_NODES);
    }

    /**
     * Numbers the nodes from 1 and ends the list with the done row.
     */
    private void showNodes(List<String> names) {
        // Rebuilt from scratch on every reply, so loading again does not duplicate rows.
        nodes.clear();
        if (names != null) {
            for (int i = 0; i < names.size(); i++) {
                nodes.add(new TaskNodeModel(i + 1, names.get(i), TaskNodeModel.NORMAL));
            }
        }
        // The done row is added even for a null or empty list and numbered after the last node;
        // three names give rows 1 to 3 and done as 4.
        nodes.add(new TaskNodeModel(nodes.size() + 1, getString(R.string.text_task_node_done), TaskNodeModel.DONE));
        // Passes the adapter the same list it was built with, now refilled.
        adapter.setNewData(nodes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_type_detail);

        // Missing extras leave the id and type at 0 and the name null, so such a screen shows no
        // delete button.
        if (getIntent() != null) {
            taskTypeId = getIntent().getIntExtra("task_type_id", 0);
            taskType = getIntent().getIntExtra("task_type", 0);
            taskTypeName = getIntent().getStringExtra("task_type_name");
        }

        setPrintsTitle(taskTypeName);
        findViewById(R.id.back_layout).setOnClickListener(new TaskTypeDetailBackClickListener(this));
        // Type 0 is an ordinary (system) type, which cannot be deleted.
        if (taskType != 0) {
            setNextButton_Button(R.string.text_delete, new TaskTypeDetailEditClickListener(this));
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskNodeAdapter(nodes);
        recyclerView.setAdapter(adapter);

        loadNodes();
    }

    @Override
    public void onError() {
        // A failed request only closes the waiting dialog; the list and the screen stay as they
        // were.
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject json, int code, String message, String tag) {
        closeDialog();
        if (TAG_NODES.equals(tag)) {
            if (code == 0) {
                // A missing "task_type_status_list" parses to null, which showNodes turns into
                // just the done row.
                List<String> names = new Gson().fromJson(json.optString("task_type_status_list"), new TaskTypeDetailNodesTypeToken(this).getType());
                showNodes(names);
            } else {
                ToastUtils.showToast(message);
            }
        } else if (TAG_DELETE.equals(tag)) {
            // Same codes as the archive reply.
            if (code == 0) {
                // RESULT_OK is set only after a confirmed delete; leaving by back keeps the
                // default result.
                setResult(Activity.RESULT_OK);
                finish();
            } else if (code == -1) {
                // Code -1 shows this fixed notice in place of the server's message.
                ToastUtils.showToast("系统任务类型不可以删除或者不可以归档");
            } else {
                ToastUtils.showToast(message);
            }
        }
    }
}
