/*
 * Shows the work-state entries for one record as two lists, in progress and finished, fetched from
 * the server in a single request. onCreate reads the id from the intent and binds one
 * WorkStateAdapter to each list view. It then sends the request tagged "get_work_state_list".
 * onSuccess fills both adapters from the two arrays in the reply. Item clicks on each list go to
 * their own listener object, built with this activity.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapters.WorkStateAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.create_work.WorkStateModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.ListViewInScrollView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentProgressActivity extends BaseActivity implements
        View.OnClickListener, ApiCallback {

    private WorkStateAdapter finishedAdapter;

    private WorkStateAdapter stateingAdapter;

    /**
     * Id sent with the state-list request; it stays 0 when the launching intent lacks the extra.
     */
    private int talkCurrentProgress;

    /**
     * Last parsed lists; each one is replaced only when its key is present in a successful reply.
     */
    List<WorkStateModel> proceedStatusList;

    List<WorkStateModel> finishedStatusList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_progress);
        initViews();
        // The request must follow initViews, because onSuccess writes into the adapters that
        // initViews creates.
        requestWorkStateList();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            talkCurrentProgress = intent.getIntExtra(
                    "extra_talk_current_progress", 0);
        }

        setPrintsTitle(R.string.text_work_sate_list);
        findViewById(R.id.back_layout).setOnClickListener(this);

        ListViewInScrollView proceedListView = (ListViewInScrollView) findViewById(R.id.id_list_work_stateing);
        ListViewInScrollView finishedListView = (ListViewInScrollView) findViewById(R.id.id_list_work_stated);
        stateingAdapter = new WorkStateAdapter(this);
        proceedListView.setAdapter(stateingAdapter);
        finishedAdapter = new WorkStateAdapter(this);
        finishedListView.setAdapter(finishedAdapter);

        proceedListView.setOnItemClickListener(proceedItemClickListener);
        finishedListView.setOnItemClickListener(finishedItemClickListener);
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so both listeners
     * already exist when initViews attaches them.
     */
    public AdapterView.OnItemClickListener proceedItemClickListener = new ProgressCurrentItemClickListener(this);

    public AdapterView.OnItemClickListener finishedItemClickListener = new ProgressFinishItemClickListener(this);

    private void requestWorkStateList() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.queryTaskTypeDetail(this, talkCurrentProgress, this,
                "get_work_state_list");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject responseContent, int code, String msg,
                          String requestCode) {
        closeDialog();
        // Any nonzero code, and any other request tag, is dropped with no message, so the lists
        // keep their earlier contents.
        if (code == 0) {
            if ("get_work_state_list"
                    .equals(requestCode)) {
                if (responseContent.has("proceed_status_list")) {
                    try {
                        // The JSON array is turned back into text and parsed by Gson with the list
                        // type from the token object. A key missing from the reply leaves that
                        // adapter untouched.
                        proceedStatusList = new Gson().fromJson(
                                responseContent.get("proceed_status_list")
                                        .toString(), new ProgressStateListToken(this).getType());
                        stateingAdapter.setStates(proceedStatusList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (responseContent.has("finished_status_list")) {
                    try {
                        finishedStatusList = new Gson().fromJson(
                                responseContent.get("finished_status_list")
                                        .toString(), new ProgressStateListTypeToken(this).getType());
                        finishedAdapter.setStates(finishedStatusList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onError() {
        // Only the wait dialog is closed; nothing is shown to the user and no retry is made.
        closeDialog();
    }

}
