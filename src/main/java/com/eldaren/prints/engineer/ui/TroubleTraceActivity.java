/*
 * Lists the progress traces of one trouble and lets the user call the person behind a trace.
 * onCreate accepts either a serialized trouble model or a bare id. With only an id, it also
 * requests the trouble detail, which arrives under the "get_trouble_info" tag. loadTraces sends a
 * request whose response is routed by the "get_trouble_trace" tag, and onSuccess replaces the list
 * and scrolls to the newest entry. Tapping a row goes through showCallConfirm and callTrace, which
 * report the call, queue it locally, or just dial, depending on the per-uid option code.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.OnPositionClickListener;
import com.eldaren.prints.engineer.adapter.TroubleTraceAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.util.DeviceInfo;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.eldaren.prints.engineer.models.TroubleModel;
import com.eldaren.prints.engineer.models.TroubleTraceModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TroubleTraceActivity extends BaseActivity implements View.OnClickListener, OnPositionClickListener,
        ApiCallback {

    public static final String TAG = TroubleTraceActivity.class.getSimpleName();

    private TroubleModel trouble;
    /**
     * Starts empty so the adapter has a list before the first load. Each successful load replaces
     * it with the parsed list.
     */
    private ArrayList<TroubleTraceModel> traces = new ArrayList<TroubleTraceModel>();

    int troubleId;
    private ListView traceListView;
    private TroubleTraceAdapter traceAdapter;

    private Button solvedButton;
    private Button unresolvedButton;
    private RelativeLayout statusLayout;
    private TextView statusTitleText;

    private ConfirmDialog confirmDialog;

    /**
     * Static, so it is shared by all instances, and each onCreate overwrites it from its own
     * intent.
     */
    public static boolean showPaperReport;

    private void loadTraces() {
        // The wait dialog is closed by onSuccess or onError. The response is handled under the
        // "get_trouble_trace" tag.
        showDialog(getString(R.string.text_dialog_waiting), false);
        ServerRequests.deleteTaskById(this, troubleId, this, "get_trouble_trace");
    }

    private void showCallConfirm(TroubleTraceModel model) {
        // A null trace is ignored, so no dialog opens.
        if (model == null) {
            return;
        }
        // The dialog is created once and reused. Title, number and confirm action are replaced on
        // each call.
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.create(this);
        }
        String message = getString(R.string.text_report_call_confirm, model.getName());
        confirmDialog.setTitle(message).setMessage(model.getTel())
                .setConfirmListener(v -> callTrace(model, v));
        confirmDialog.show();
    }

    private void reportCallTrace(TroubleTraceModel model, int phoneWay) {
        showDialog(getString(R.string.text_dialog_waiting), false);
        ServerRequests.reportTroubleOperation(this, troubleId, model.getUid(), phoneWay, new TroubleTraceRequestCallback(
                this, model), "report_call_trace");
    }

    void callTrace(TroubleTraceModel model, View v) {
        // A failure to dismiss the dialog is only logged, so the call continues.
        try {
            confirmDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // optCode[1] equal to 1 selects reporting, and optCode[0] is sent as the phone way.
        int[] optCode = UserModel.getOptCode(model.getUid());
        boolean isRemember = optCode[1] == 1;

        if (isRemember) {
            // 如果有网络
            if (DeviceInfo.isNetworkFast(this)) {
                // 去上报
                reportCallTrace(model, optCode[0]);
            } else {
                PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().insertReport(troubleId, model.getUid());
                PhoneUtils.callPhone(this, model.getTel());
            }
        } else {
            PhoneUtils.callPhone(this, model.getTel());
        }
    }

    private void initViews() {
        setPrintsTitle(R.string.text_progress_management);
        findViewById(R.id.back_layout).setOnClickListener(this);

        traceListView = (ListView) findViewById(R.id.trouble_trace_listview);

        solvedButton = (Button) findViewById(R.id.set_trouble_status_solved_btn);
        solvedButton.setOnClickListener(this);
        unresolvedButton = (Button) findViewById(R.id.set_trouble_status_unresolved_btn);
        unresolvedButton.setOnClickListener(this);
        statusLayout = (RelativeLayout) findViewById(R.id.set_trouble_status_layout);
        statusTitleText = (TextView) findViewById(R.id.set_trouble_status_title_tv);

        traceAdapter = new TroubleTraceAdapter(this);
        traceAdapter.setListener(this);
        traceAdapter.setTraces(traces);

        traceListView.setAdapter(traceAdapter);
    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes the traces field, which is the same list last handed to the adapter.
        showCallConfirm(traces.get(pos));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trouble_trace_list);
        Intent intent = getIntent();
        if (intent != null) {
            trouble = (TroubleModel) intent.getSerializableExtra("extra_trouble_model");
            troubleId = intent.getIntExtra("extra_trouble_id", 0);
            showPaperReport = intent.getBooleanExtra("extra_show_paper_report", false);
        }
        // With neither a model nor an id there is nothing to show, so the screen ends before any
        // view is built.
        if (trouble == null && troubleId == 0) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }
        initViews();
        // A passed model's id replaces the id extra, so later requests use the model's id.
        if (trouble == null) {
            ServerRequests.queryTroubleDetail(this, troubleId, this, "get_trouble_info");
        } else {
            troubleId = trouble.getId();
        }
        loadTraces();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(JSONObject responseJson, int retcode, String error, String tag) {
        closeDialog();
        if (retcode == 0) {
            if ("get_trouble_trace".equals(tag)) {
                try {
                    // The parsed list replaces the field. It reaches the adapter only when
                    // non-empty, and the list scrolls to its last entry.
                    traces = new Gson().fromJson(responseJson.getString("tracelist"),
                            new TroubleTraceListToken(this).getType());
                    if (traces != null && traces.size() != 0) {
                        traceAdapter.setTraces(traces);
                        traceListView.setSelection(traces.size() - 1);
                    } else {
                        ToastUtils.showToast("没有信息");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("update_trouble_status".equals(tag)) {

            } else if ("get_trouble_info".equals(tag)) {
                try {
                    // The detail is stored only when the response has a "trb" object; otherwise
                    // the model stays as it was.
                    if (responseJson.has("trb")) {
                        JSONObject troubleJson = responseJson.getJSONObject("trb");
                        trouble = new Gson().fromJson(troubleJson.toString(), new TroubleModelToken(this).getType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if ("get_trouble_trace".equals(tag)) {
                ToastUtils.showToastRes(R.string.text_get_trouble_trace_list_failed);
            } else if ("update_trouble_status".equals(tag)) {
                // A -3 code gets its own message and reloads the traces so the current state is
                // shown.
                if (retcode == -3) {
                    ToastUtils.showToastRes(R.string.text_update_trouble_status_failed_updated);
                    loadTraces();
                } else {
                    ToastUtils.showToastRes(R.string.text_update_trouble_status_failed);
                }
            }
        }
    }

    @Override
    public void onError() {
        // Only the wait dialog is closed. The list keeps its current contents.
        closeDialog();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; every other view falls through to default.
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            default:
                break;
        }
    }

}
