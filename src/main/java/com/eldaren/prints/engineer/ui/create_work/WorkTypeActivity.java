/*
 * Shows the server's work type list and returns the chosen type to the caller. onCreate sets up
 * the list, then loadWorkTypes sends a request tagged get_work_type_list. onSuccess parses
 * task_type_list into workTypes with Gson and hands the result to the adapter. Tapping a row packs
 * that type's fields into a result Intent, sets RESULT_OK and finishes.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapters.WorkTypeAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.create_work.WorkTypeModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkTypeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {
    private WorkTypeAdapter typeAdapter;
    private List<WorkTypeModel> workTypes = new ArrayList<WorkTypeModel>();

    private void initViews() {
        setPrintsTitle(R.string.text_work_type_list);
        findViewById(R.id.back_layout).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.id_list_work_type);
        listView.setOnItemClickListener(this);
        typeAdapter = new WorkTypeAdapter(this);
        listView.setAdapter(typeAdapter);
    }

    private void loadWorkTypes() {
        showDialog(R.string.text_dialog_waiting, false);
        // The request goes through requestMembershipInfo with this activity as the callback. The
        // tag lets onSuccess accept only this reply.
        ServerRequests.requestMembershipInfo(this, this, "get_work_type_list");
    }

    @Override
    public void onSuccess(JSONObject json, int errorCode, String message, String tag) {
        closeDialog();
        // A non-zero error code, another tag or a missing task_type_list leaves the list
        // unchanged; the dialog is closed in every case.
        if (errorCode == 0) {
            if ("get_work_type_list".equals(tag)) {
                if (json.has("task_type_list")) {
                    try {
                        String str = json.get("task_type_list").toString();
                        Gson gson = new Gson();
                        // The token supplies the generic list type Gson needs. The parsed list
                        // replaces workTypes and is also given to the adapter, so row positions
                        // index the same data.
                        workTypes = gson.fromJson(str, new WorkTypeListToken(this).getType());
                        typeAdapter.setWorkTypes(workTypes);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This check matters because Gson returns null when the JSON value is null.
        if (workTypes != null) {
            WorkTypeModel model = workTypes.get(position);
            Intent intent = new Intent();
            // The result carries five extras: the type id, its name and three more fields copied
            // from the chosen model.
            intent.putExtra("return_extra_model_task_type", model.getTask_type());
            intent.putExtra("return_extra_model_task_name", model.getTask_type_name());
            intent.putExtra("return_extra_model_task_need_client", model.getNeed_client());
            intent.putExtra("return_extra_model_is_external", model.getIs_external());
            intent.putExtra("return_extra_model_fill_forecast_money", model.getFill_forecast_money());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_type);
        initViews();
        loadWorkTypes();
    }
}
