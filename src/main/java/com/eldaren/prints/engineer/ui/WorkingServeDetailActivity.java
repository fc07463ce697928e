/*
 * Shows one maintenance task and moves it through its statuses. onCreate reads the task id, sets
 * up the views, and asks the server for the detail. The reply is routed by tag in onSuccess: the
 * detail tag parses the task into detail and draws it with bindDetail, a status change reloads the
 * detail, and a refusal closes the screen with RESULT_OK. Status changes go through a confirm
 * dialog into updateStatus. A refusal goes from the reason menu, or from a free-text dialog, into
 * refuse.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.AutoCompleteAdapter;
import com.eldaren.prints.engineer.adapter.ImageGridAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.WorkingServeModel;
import com.eldaren.prints.engineer.models.booking.BookingOrderDetailModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.dialogs.DialogFactory;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维保任务详情
 * The engineer's view of a maintenance (reservation) task: customer, time, dispatcher and
 * pictures. While the task waits the engineer can refuse it with a reason; the status buttons move
 * it on to ensured (2), working (3) and finished (4).
 */
public class WorkingServeDetailActivity extends BaseActivity implements View.OnClickListener,
        ApiCallback {

    /**
     * Null until the first detail reply has been parsed; the dispatcher call button checks for
     * that.
     */
    BookingOrderDetailModel detail;

    private int resTaskId;
    /**
     * From extra_show_paper_report; when true, showStatusButtons hides every status and refuse
     * control.
     */
    private boolean showPaperReport;

    private View contentLayout;
    private TextView companyNameTv;
    private TextView companyAddressTv;
    private TextView serviceTypeTv;
    private TextView serviceTimeTv;
    private TextView serviceAmPmTv;
    private TextView serviceDateTv;
    private TextView machineTv;
    private TextView remarkTv;
    private TextView taskStatusTv;

    private ImageView dispatcherIconIv;
    private TextView dispatcherNameTv;

    private View imageLayout;
    private GridView imageGrid;

    private View sendStatusLayout;
    private Button sendStatusBtn0;
    private Button sendStatusBtn1;
    private Button sendStatusBtn2;
    private Button refuseBtn;

    /**
     * The three dialogs are created on first use and kept for later ones.
     */
    private ConfirmDialog statusDialog;
    private ConfirmDialog inputDialog;
    private DialogPlus reasonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_serve_detail);

        Intent intent = getIntent();
        resTaskId = intent.getIntExtra("extra_res_task_id", 0);
        showPaperReport = intent.getBooleanExtra("extra_show_paper_report", false);
        // 0 is the default when extra_res_task_id is missing, so it is treated as no task.
        if (resTaskId == 0) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }

        // Views must exist before loadDetail, because its reply writes into them.
        initViews();
        loadDetail();
    }

    private void initViews() {
        setPrintsTitle(R.string.text_working_serve_title);
        findViewById(R.id.back_layout).setOnClickListener(this);

        contentLayout = findViewById(R.id.scroll_view);
        companyNameTv = (TextView) findViewById(R.id.company_name_tv);
        companyAddressTv = (TextView) findViewById(R.id.company_address_tv);
        serviceTypeTv = (TextView) findViewById(R.id.service_type_tv);
        serviceTimeTv = (TextView) findViewById(R.id.service_time_tv);
        serviceAmPmTv = (TextView) findViewById(R.id.service_ampm_tv);
        serviceDateTv = (TextView) findViewById(R.id.service_date_tv);
        machineTv = (TextView) findViewById(R.id.machine_tv);
        remarkTv = (TextView) findViewById(R.id.remark_tv);
        taskStatusTv = (TextView) findViewById(R.id.task_status_tv);

        dispatcherIconIv = (ImageView) findViewById(R.id.dispatcher_icon_iv);
        dispatcherNameTv = (TextView) findViewById(R.id.dispatcher_name_tv);
        findViewById(R.id.dispatcher_phone_btn).setOnClickListener(this);

        imageLayout = findViewById(R.id.view_image_layout);
        imageGrid = (GridView) findViewById(R.id.view_iamge_gv);

        sendStatusLayout = findViewById(R.id.custom_work_send_status_layout);
        sendStatusBtn0 = (Button) findViewById(R.id.send_status_0);
        sendStatusBtn1 = (Button) findViewById(R.id.send_status_1);
        sendStatusBtn2 = (Button) findViewById(R.id.send_status_2);
        // One listener serves all three status buttons.
        View.OnClickListener statusListener = new WorkStatusClickListener(this);
        sendStatusBtn0.setOnClickListener(statusListener);
        sendStatusBtn1.setOnClickListener(statusListener);
        sendStatusBtn2.setOnClickListener(statusListener);
        refuseBtn = (Button) findViewById(R.id.refuse_btn);
        refuseBtn.setOnClickListener(this);
    }

    /**
     * Also runs after each successful status change, so the labels and buttons are redrawn from
     * the server's new state.
     */
    private void loadDetail() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.queryResTaskDetail(this, resTaskId, this, "get_working_serve_detail");
    }

    private void bindDetail() {
        companyNameTv.setText(detail.getFac_name());
        companyAddressTv.setText(detail.getFac_addr());
        serviceTypeTv.setText(detail.getSvr_type_name());
        serviceTimeTv.setText(detail.getRes_time());
        serviceAmPmTv.setText(detail.getRes_ampm());
        serviceDateTv.setText(detail.getRes_date());
        machineTv.setText(detail.getDev_object());
        remarkTv.setText(detail.getFac_remark());
        taskStatusTv.setText(detail.getTask_status_desc());

        ImageLoader.getInstance().loadAvatar(detail.getDis_av(), dispatcherIconIv,
                R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        dispatcherNameTv.setText(detail.getDis_name());

        // With no pictures, the picture section is hidden, so an empty grid never shows.
        String[] pics = detail.getPic();
        if (pics != null && pics.length > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            imageGrid.setAdapter(new ImageGridAdapter(this, pics));
            // The listener keeps the same array the adapter shows, so a tapped position maps to
            // the right picture in onReportImageClick.
            imageGrid.setOnItemClickListener(WorkingServeItemClickListener.create(this, pics));
        } else {
            imageLayout.setVisibility(View.GONE);
        }

        showStatusButtons(detail.getTask_status());
    }

    /**
     * Opened from a report screen the detail is only looked at, so no status controls show. A
     * waiting task can be refused or ensured; after that only the next step is enabled. Refused
     * and finished tasks have no controls.
     */
    private void showStatusButtons(int taskStatus) {
        // Worked case: a waiting task opened from the task list shows the refuse button and only
        // the first status button enabled. Opened from a report, it shows no controls at all.
        boolean waiting = taskStatus == WorkingServeModel.TASK_STATUS_WAIT;
        refuseBtn.setVisibility(!showPaperReport && waiting ? View.VISIBLE : View.GONE);
        if (showPaperReport || taskStatus == WorkingServeModel.TASK_STATUS_REJECT
                || taskStatus == WorkingServeModel.TASK_STATUS_FINISHED) {
            sendStatusLayout.setVisibility(View.GONE);
            return;
        }
        sendStatusLayout.setVisibility(View.VISIBLE);
        // At most one step is enabled. For example, an ensured task enables only sendStatusBtn1,
        // and a working task enables only sendStatusBtn2.
        sendStatusBtn0.setEnabled(waiting);
        sendStatusBtn1.setEnabled(taskStatus == WorkingServeModel.TASK_STATUS_ENSURE);
        sendStatusBtn2.setEnabled(taskStatus == WorkingServeModel.TASK_STATUS_WORKING);
    }

    /**
     * Asks before moving the task to the given status; 0 as message leaves the dialog without
     * body text.
     */
    final void showChoiceDialog(int taskStatus, int title, int message) {
        if (statusDialog == null) {
            statusDialog = ConfirmDialog.create(this);
        }
        statusDialog.setTitle(title);
        // The message is set only when non-zero, so a 0 leaves whatever message the reused dialog
        // already has.
        if (message != 0) {
            statusDialog.setMessage(message);
        }
        // A new listener each time binds the status being asked about, so confirming sends that
        // status.
        statusDialog.setConfirmListener(WorkingServeOrderClickListener.create(this, taskStatus));
        statusDialog.show();
    }

    /**
     * The confirm of the status dialog; the reply comes back as set_working_serve_status.
     */
    final void updateStatus(int taskStatus, View view) {
        // Any error while dismissing is only printed, so the status request still goes out.
        try {
            statusDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showDialog(R.string.text_dialog_waiting, false);
        // A plain status step carries no reason, so null goes where refuse sends its reason text.
        ServerRequests.submitTaskStatus(this, resTaskId, taskStatus, null, this,
                "set_working_serve_status");
    }

    private void showRefuseReasonDialog() {
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(this);
        // Positions 0 and 1 send their text, 2 opens free input (see onRefuseReasonSelected).
        List<String> reasons = new ArrayList<String>();
        reasons.add(getString(R.string.text_e_refuse_reason_have_work));
        reasons.add(getString(R.string.text_e_refuse_reason_rest));
        reasons.add(getString(R.string.text_e_refuse_reason_other));
        adapter.setItems(reasons);

        // The cancel button is wired to WorkingServeViewClickListener, and the menu items to
        // WorkingServeAdapterCallback.
        reasonDialog = DialogFactory.buildMenuDialog(this, R.string.text_e_choose_refuse_reason,
                R.string.text_cancel, adapter, WorkingServeAdapterCallback.create(this),
                WorkingServeViewClickListener.create(this));
        reasonDialog.show();
    }

    final void onRefuseReasonSelected(DialogPlus dialog, Object item, View view, int position) {
        // Closes the menu before acting, so the input dialog or the waiting dialog does not appear
        // on top of it.
        dismissReasonDialog(view);
        switch (position) {
            case 0:
            case 1:
                // The item's text itself becomes the reason sent to the server.
                if (item != null) {
                    refuse(item.toString());
                }
                break;
            case 2:
                showRefuseInputDialog();
                break;
        }
    }

    final void dismissReasonDialog(View view) {
        try {
            reasonDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRefuseInputDialog() {
        if (inputDialog == null) {
            inputDialog = ConfirmDialog.create(this);
        }
        // A new EditText is inflated each time, so the input dialog starts empty and does not keep
        // an earlier reason.
        EditText input = (EditText) View.inflate(this, R.layout.view_dialog_edittext, null);
        inputDialog.setCustomView(input, this);
        inputDialog.setTitle(R.string.text_e_refuse_reason)
                .setConfirmListener(WorkingServeEditClickListener.create(this, input));
        inputDialog.show();
        // Focus goes to the box after show, so typing can begin at once.
        input.requestFocus();
    }

    /**
     * Whitespace-only input keeps the dialog open.
     */
    final void submitRefuseReason(EditText input, View view) {
        String reason = input.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToastRes(R.string.text_e_refuse_reason);
            return;
        }
        try {
            inputDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        refuse(reason);
    }

    /**
     * The reply comes back tagged refuse_working_serve; on success the screen closes with
     * RESULT_OK so the caller can refresh.
     */
    private void refuse(String reason) {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.submitTaskStatus(this, resTaskId, WorkingServeModel.TASK_STATUS_REJECT,
                reason, this, "refuse_working_serve");
    }

    final void onReportImageClick(String[] names, AdapterView parent, View view, int position,
                                  long id) {
        // Opens the picture viewer on the whole array, starting at the tapped picture.
        Navigator.startViewImageArray(this, getString(R.string.text_view_image), names, position,
                true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.refuse_btn:
                showRefuseReasonDialog();
                break;
            case R.id.dispatcher_phone_btn:
                // Nothing happens before the detail has loaded or when no dispatcher phone is
                // given.
                if (detail != null && !TextUtils.isEmpty(detail.getDis_phone())) {
                    PhoneUtils.callPhone(this, detail.getDis_name(), detail.getDis_phone());
                }
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int code, String msg, String tag) {
        // Every reply removes the waiting dialog first, whatever its tag or code.
        closeDialog();
        if (code == 0) {
            if ("get_working_serve_detail".equals(tag)) {
                try {
                    // A reply without res_task_details throws JSONException, which is only
                    // printed, so the screen keeps what it showed before.
                    String detailStr = jsonObject.get("res_task_details").toString();
                    detail = new Gson().fromJson(detailStr, new BookingOrderDetailType(this)
                            .getType());
                    // A null parse result leaves the views untouched.
                    if (detail != null) {
                        bindDetail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("set_working_serve_status".equals(tag)) {
                loadDetail();
            } else if ("refuse_working_serve".equals(tag)) {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // A failed detail load hides the content and every control, so nothing can act on a
            // task that was not loaded. Code -1 shows the bad-extras message; any other code shows
            // the server error.
            if ("get_working_serve_detail".equals(tag)) {
                ToastUtils.showToastRes(code == -1 ? R.string.text_extra_error
                        : R.string.text_server_error);
                contentLayout.setVisibility(View.GONE);
                sendStatusLayout.setVisibility(View.GONE);
                refuseBtn.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(msg)) {
                ToastUtils.showToastRes(R.string.text_server_error);
            } else {
                ToastUtils.showToast(msg);
            }
        }
    }

    @Override
    public void onError() {
        // A failed call only removes the waiting dialog; the task and the controls stay as they
        // were.
        closeDialog();
    }
}
