/*
 * Shows the status of one trouble report and, while it is still being searched for, a list of
 * local engineers with a call action per row. onCreate reads the trouble id and time from the
 * intent, fills the header and sends a request tagged "get_local_engineer_list". onSuccess uses
 * taskstatus to pick the status text, then either parses "englist" with Gson into engineerList and
 * hands it to the adapter, or hides the list. The adapter reports call taps by position through
 * onCallClick, which looks the engineer up in engineerList and opens a confirm dialog.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.EngineerStatusAdapter;
import com.eldaren.prints.engineer.adapter.StatusActionListener;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.EngineerStatusModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LocalEngineerStatusActivity extends BaseActivity implements View.OnClickListener, StatusActionListener, ApiCallback {
    /**
     * Keys a caller must use when starting this screen; the trouble id is required, and the time
     * defaults to 0 when absent.
     */
    public static String EXTRA_TROUBLE_ID = "extra_trouble_id";
    public static String EXTRA_TROUBLE_TIME = "extra_trouble_time";
    private TextView troubleIdView;
    private TextView troubleStatusView;
    private TextView troubleTimeView;
    private ListView engineerListView;
    private LinearLayout engineerListLayout;
    private int troubleId;
    private long troubleTime;
    private EngineerStatusAdapter engineerAdapter;
    ConfirmDialog confirmDialog;
    /**
     * Replaced by each parsed reply. onCallClick indexes into it, so it has to match the adapter
     * rows, which holds because the same list is passed to setStatuses.
     */
    private List<EngineerStatusModel> engineerList = new ArrayList<EngineerStatusModel>();

    private void initViews() {
        setPrintsTitle(R.string.text_local_engineer_status_list_title);
        findViewById(R.id.back_layout).setOnClickListener(this);
        troubleIdView = (TextView) findViewById(R.id.trouble_id_tv);
        troubleStatusView = (TextView) findViewById(R.id.trouble_status_tv);
        troubleTimeView = (TextView) findViewById(R.id.trouble_time_tv);
        findViewById(R.id.view_work_detail_btn).setOnClickListener(this);
        engineerListLayout = (LinearLayout) findViewById(R.id.engineer_list_parent_layout);
        engineerListView = (ListView) findViewById(R.id.engineer_lv);
        // The activity is passed as the StatusActionListener, so row call taps arrive in
        // onCallClick.
        engineerAdapter = new EngineerStatusAdapter(LocalEngineerStatusActivity.this, this);
        engineerListView.setAdapter(engineerAdapter);
    }

    private void showCallConfirm(EngineerStatusModel userInfo) {
        if (userInfo != null) {
            // A row whose id equals the uid stored in AppPrefs is the current user, and calling it
            // is refused with a toast.
            if (userInfo.getId() == AppPrefs.getUid()) {
                ToastUtils.showToastRes(R.string.text_error_can_not_call_self);
                return;
            }
            if (confirmDialog == null) {
                confirmDialog = ConfirmDialog.create(this);
            }
            String message = getString(R.string.text_report_call_confirm, userInfo.getName());
            // The listener is replaced each time, so confirming calls the engineer just chosen and
            // not an earlier one.
            confirmDialog.setMessage(message).setConfirmListener(new LocalEngineerPhoneClickListener(this, userInfo));
            confirmDialog.show();
        }
    }

    @Override
    public void onCallClick(int clickPosition) {
        // Positions outside the current list are ignored instead of throwing.
        if (engineerList != null && engineerList.size() > clickPosition) {
            EngineerStatusModel currentModel = engineerList.get(clickPosition);
            showCallConfirm(currentModel);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.view_work_detail_btn:
                Intent detailIntent = new Intent(this, WorkDetailActivity.class);
                // Passes troubleId on under the same key string as EXTRA_TROUBLE_ID.
                detailIntent.putExtra("extra_trouble_id", troubleId);
                startActivity(detailIntent);
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle aSavedState) {
        super.onCreate(aSavedState);
        setContentView(R.layout.activity_local_engineer_status);
        // initViews runs before the id check, so the views exist even if the screen finishes at
        // once.
        initViews();
        Intent localIntent = getIntent();
        if (localIntent != null) {
            troubleId = localIntent.getIntExtra(EXTRA_TROUBLE_ID, -1);
            troubleTime = localIntent.getLongExtra(EXTRA_TROUBLE_TIME, 0);
        }
        if (troubleId == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        } else {
            troubleTimeView.setText(DateUtils.formatTimeWithLocalAmPm(this, troubleTime));
            troubleIdView.setText(String.valueOf(troubleId));
            // The tag is what onSuccess matches before it parses the reply.
            ServerRequests.deleteTrouble(this, troubleId, this, "get_local_engineer_list");
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject jobj, int retCode, String retDesc, String apisource) {
        closeDialog();
        if (retCode == 0 && "get_local_engineer_list".equals(apisource)) {
            try {
                // The list stays visible unless the task is reported as dispatched.
                boolean isSearching = true;
                // A missing taskstatus keeps isSearching true and leaves the status text
                // unchanged. Values 0 and 1 count as searching; any other value, such as 2, shows
                // dispatched and hides the list.
                if (jobj.has("taskstatus")) {
                    int taskstatus = jobj.getInt("taskstatus");
                    switch (taskstatus) {
                        case 0:
                        case 1:
                            troubleStatusView.setText(R.string.text_local_engineer_work_state_searching);
                            break;
                        default:
                            troubleStatusView.setText(R.string.text_local_engineer_work_state_dispatched);
                            isSearching = false;
                            break;
                    }
                }
                if (isSearching) {
                    engineerListLayout.setVisibility(View.VISIBLE);
                    // Without "englist" the previous list and adapter contents stay in place. A
                    // parse failure falls to the catch below, which only logs it.
                    if (jobj.has("englist")) {
                        String engineersJson = jobj.get("englist").toString();
                        // The englist value is turned back into JSON text and parsed into a new
                        // list of EngineerStatusModel, which then replaces engineerList.
                        engineerList = new Gson().fromJson(engineersJson, new LocalEngineerStatusListType(this).getType());
                        engineerAdapter.setStatuses(engineerList);
                    }
                } else {
                    engineerListLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
