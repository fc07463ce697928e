/*
 * Lets the user move a work item to a new status, with a required remark. The work id, current
 * progress and current status come from the intent. The progress value drives a request for the
 * available statuses, which onSuccess splits into an in-progress list and a finished list, each
 * shown by its own adapter. selectedStatus starts at the current status and is the value
 * submitted. Submitting needs a remark and a status different from the current one, and its reply
 * goes to a separate callback object rather than to onSuccess.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapters.WorkStatusAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.create_work.WorkStateModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetProgressActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    private int currentProgress, status;
    private int workId;
    private ListView progressingListView, finishedListView;
    /**
     * -1 means nothing chosen; it only stays -1 when the activity has no intent, since initViews
     * copies status into it.
     */
    int selectedStatus = -1;
    WorkStatusAdapter progressingAdapter, finishedAdapter;
    List<WorkStateModel> proceedStatusList;
    List<WorkStateModel> finishedStatusList;
    private EditText remarkEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_progress);
        initViews();
        loadStatusList();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            currentProgress = intent.getIntExtra("extra_talk_current_progress", 0);
            status = intent.getIntExtra("key_status", 0);
            workId = intent.getIntExtra("key_id", 0);
            selectedStatus = status;
        }
        setPrintsTitle(R.string.text_work_sate_list);
        setNextButton_Button(R.string.text_work_ok, R.color.prints_theme_new, this::onSubmitClick);
        findViewById(R.id.back_layout).setOnClickListener(this);
        progressingListView = (ListView) findViewById(R.id.id_list_work_stateing);
        finishedListView = (ListView) findViewById(R.id.id_list_work_stated);
        // Both adapters start with no data and are given the current status.
        progressingAdapter = new WorkStatusAdapter(this, null, status);
        progressingListView.setAdapter(progressingAdapter);
        finishedAdapter = new WorkStatusAdapter(this, null, status);
        finishedListView.setAdapter(finishedAdapter);
        progressingListView.setOnItemClickListener(progressingItemListener);
        finishedListView.setOnItemClickListener(finishedItemListener);
        remarkEdit = (EditText) findViewById(R.id.remark_et);
    }

    /**
     * Created during field initialization, before onCreate runs, and attached to the lists in
     * initViews.
     */
    public AdapterView.OnItemClickListener progressingItemListener = new SetProgressHistoryItemClickListener(this);

    public AdapterView.OnItemClickListener finishedItemListener = new SetProgressStatusItemClickListener(this);

    /**
     * Because status is copied from the intent, an untouched screen passes this check and is then
     * stopped in submitProgress: opened with status 2, selectedStatus is 2 and the no-change toast
     * shows.
     */
    final void onSubmitClick(View view) {
        if (selectedStatus != -1)
            submitProgress();
        else
            ToastUtils.showToastRes(R.string.text_work3);
    }

    private void loadStatusList() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.queryTaskTypeDetail(this, currentProgress, this, "get_work_state_list");
    }

    private void submitProgress() {
        String remark = remarkEdit.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showToast(getString(R.string.text_work_jindu_reason));
            return;
        }
        if (status == selectedStatus) {
            ToastUtils.showToastRes(R.string.text_work_choose_no_toast);
            return;
        }
        showWaitingDailog(true);
        // Sends both the old and the new status with the remark; the empty request id and separate
        // callback mean the reply never reaches onSuccess here.
        ServerRequests.submitTaskStatusRemark(this, workId, status, selectedStatus,
                remark, new SetProgressUpdateCallback(this), "");
    }

    @Override
    public void onSuccess(JSONObject json, int type, String message, String requestId) {
        closeDialog();
        if (type != 0)
            return;
        if ("get_work_state_list".equals(requestId)) {
            // Each list key is optional; a missing key leaves that adapter empty, and a
            // JSONException is only logged.
            if (json.has("proceed_status_list")) {
                try {
                    Gson gson = new Gson();
                    Type type1 = new TypeToken<List<WorkStateModel>>() {
                    }.getType();
                    proceedStatusList = gson.fromJson(json.get("proceed_status_list").toString(),
                            type1);
                    progressingAdapter.setStates(proceedStatusList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (json.has("finished_status_list")) {
                try {
                    Gson gson = new Gson();
                    Type type2 = new TypeToken<List<WorkStateModel>>() {
                    }.getType();
                    finishedStatusList = gson.fromJson(json.get("finished_status_list").toString(), type2);
                    finishedAdapter.setStates(finishedStatusList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
