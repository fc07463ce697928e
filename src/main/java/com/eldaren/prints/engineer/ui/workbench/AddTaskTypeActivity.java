package com.eldaren.prints.engineer.ui.workbench;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
 * Creates a custom task type: a name, whether outside people take part, and an ordered list of
 * nodes that can be added, renamed and deleted. Closes with RESULT_OK once the type is created.
 */
public class AddTaskTypeActivity extends BaseActivity
        implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener, ApiCallback {
    EditText nameInput;
    List<TaskNodeModel> nodes = new ArrayList<>();

    private CheckBox externalCheck;
    private TaskNodeAdapter adapter;
    /**
     * The node-name dialog and its input, for a new node (onSaveClick) or a renamed one
     * (onNodeEditClick).
     */
    private ConfirmDialog nodeDialog;
    private EditText nodeInput;

    private void createNodeDialog(String name) {
        nodeDialog = ConfirmDialog.create(this);
        nodeInput = (EditText) View.inflate(this, R.layout.view_dialog_edittext, null);
        if (name != null) {
            nodeInput.setText(name);
            nodeInput.setSelection(name.length());
        }
        nodeDialog.setCustomView(nodeInput, this);
    }

    /**
     * Opens the dialog for a new node; its confirm button saves it through onSaveClick.
     */
    final void onAddNodeClick(View view) {
        createNodeDialog(null);
        nodeDialog.setTitle(R.string.text_add_task_node)
                .setConfirmListener(AddTaskTypeClickListener.create(this))
                .show();
    }

    /**
     * Appends the node typed in the dialog, numbered after the existing ones.
     */
    final void onSaveClick(View view) {
        String nodeName = nodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(nodeName)) {
            ToastUtils.showToastRes(R.string.text_add_task_node_name_tips);
            return;
        }
        nodeDialog.dismiss();
        nodes.add(new TaskNodeModel(nodes.size() + 1, nodeName, TaskNodeModel.NORMAL));
        adapter.notifyDataSetChanged();
    }

    /**
     * Renames the given node to the text of the given input.
     */
    final void onNodeEditClick(EditText text, TaskNodeModel model, View view) {
        String nodeName = text.getText().toString().trim();
        if (TextUtils.isEmpty(nodeName)) {
            ToastUtils.showToastRes(R.string.text_add_task_node_name_tips);
            return;
        }
        nodeDialog.dismiss();
        model.setNodeName(nodeName);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes the node and numbers the rest again from 1.
     */
    final void deleteNode(TaskNodeModel model, int position) {
        nodes.remove(model);
        for (int i = 0; i < nodes.size(); i++) {
            nodes.get(i).setNum(i + 1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Called once the name and node list passed the checks; asks before creating the type.
     */
    final void submitTaskType(String name) {
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.setTitle(R.string.text_add_task_type_title)
                .setMessage(getString(R.string.text_add_task_type_confirm, name))
                .setConfirmListener(new AddTaskTypeConfirmClickListener(this, dialog, name))
                .show();
    }

    final void saveTaskType(String name) {
        showWaitingDailog(true);
        ServerRequests.createTaskType(this, name, externalCheck.isChecked() ? 1 : 0, nodes, this, "");
    }

    final void onBackClick(View view) {
        finish();
    }

    /**
     * The edit and delete icons of a node row (shown in edit mode).
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        TaskNodeModel model = nodes.get(position);
        switch (view.getId()) {
            case R.id.iv_task_node_normal_item_edit:
                createNodeDialog(model.getNodeName());
                nodeDialog.setTitle(R.string.text_edit_task_node)
                        .setConfirmListener(AddTaskTypeNodeClickListener.create(this, nodeInput, model))
                        .show();
                break;
            case R.id.iv_task_node_normal_item_del:
                ConfirmDialog dialog = ConfirmDialog.create(this);
                dialog.setTitle(R.string.text_delete_task_node)
                        .setMessage(getString(R.string.text_delete_task_node_confirm, model.getNodeName()))
                        .setConfirmListener(new AddTaskTypeNodeConfirmClickListener(this, dialog, model, position))
                        .show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task_type);

        setPrintsTitle(R.string.text_add_task_type_title);
        findViewById(R.id.back_layout).setOnClickListener(new AddTaskTypeBackClickListener(this));
        setNextButton_Button(R.string.text_save, new AddTaskTypeSubmitClickListener(this));

        nameInput = (EditText) findViewById(R.id.et_task_type_name);
        externalCheck = (CheckBox) findViewById(R.id.cb_task_type_external);
        findViewById(R.id.btn_add_task_node).setOnClickListener(AddTaskTypeClickBridge.create(this));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskNodeAdapter(nodes);
        // Edit mode: every node row shows its delete and edit icons.
        adapter.setMode(1);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject json, int code, String message, String tag) {
        closeDialog();
        if (code == 0) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            ToastUtils.showToast(message);
        }
    }
}
