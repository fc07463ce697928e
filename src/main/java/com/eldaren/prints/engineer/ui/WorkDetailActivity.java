package com.eldaren.prints.engineer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.orhanobut.dialogplus.DialogPlus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.AutoCompleteAdapter;
import com.eldaren.prints.engineer.adapter.ImageGridAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.TroubleModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.WorkModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.dialogs.DialogFactory;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.Analytics;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.DeviceInfo;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.PickerUtil;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安排给我的工单详情
 */
public class WorkDetailActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    public static final String TAG = WorkDetailActivity.class.getSimpleName();

    private ScrollView scrollView;

    private LinearLayout sendStatusLayout;
    private RelativeLayout workPauseLayout;
    // 拒绝接单
    private Button refuseBtn;

    private LinearLayout giveUpLayout;
    private LinearLayout giveUpLayout1;
    private ImageView giveUpEngineerIcon;
    private TextView giveUpEngineerNameTv;
    private ImageButton giveUpEngineerPhoneBtn;
    private TextView giveUpReasonTv;
    private Button giveUpCustomWorkBtn;
    private Button giveUpBtn;

    private TextView workIdTv;
    private TextView reportTroubleTimeTv;
    private TextView companyNameTv;
    private TextView companyAddressTv;

    private ImageView onlineUserIcon;
    private TextView onlineUserNameTv;
    private ImageButton onlinePhoneBtn;

    private ImageView reportUserIcon;
    private ImageView machineIcon;
    private ImageView reportCallIcon;

    private TextView reportUserNameTv;
    private TextView machineNameTv;
    private TextView troubleReportTimeTv;
    private TextView troubleTypeTv;
    private TextView troubleStatusTv;

    private TextView sendWorkReasonTv;
    private TextView troubleInfoTypeTv;
    private TextView troubleInfoIdTv;
    private TextView troubleDescTv;
    private GridView troubleImageGrid;

    private TextView progressCountTv;
    private TextView solutionCountTv;

    // 工程师主控状态设置
    private RelativeLayout sendReasonLayout;
    private Button sendStatusBtn0;
    private Button sendStatusBtn1;
    private Button sendStatusBtn3;
    private Button sendStatusBtn4;

    private TextView workStatusTitleTv;
    private TextView workStatusTv;
    private Button setStatusBtn;

    private LinearLayout arriveTimeLayout;

    /**
     * Holds the four step buttons in bar order. showStatusLayout disables all of them before
     * enabling the one for the current status.
     */
    private List<Button> statusButtons = new ArrayList<Button>();

    private ConfirmDialog statusDialog, inputDialog, arriveTimeDialog, pauseDialog, goOnDialog,
            assignFailDialog;
    private DialogPlus refuseSheet;

    private WorkModel workModel;

    int status; // 当前工单维修状态

    int trbId;

    private boolean showPaperReport;
    private TroubleModel troubleModel;

    int extraFlag;
    private static final int REQUEST_EDIT_VALUE = 1;
    private static final int REQUEST_ADD_MEDIA = 2;
    private static final int REQUEST_SELECT_GIVE_UP_ENGINEER = 4;

    /**
     * The taskstatus at which the step bar is hidden. A successful status change to it opens the
     * paper report screen instead.
     */
    private static final int TASK_STATUS_IN_PAPER_REPORT = 7;

    /**
     * The taskstatus at which the arrival-time row is shown.
     */
    private static final int TASK_STATUS_NO_NEED = 4;

    /**
     * The taskstatus values at which the pause and go-on row is shown. updateWorkStatusView uses
     * different texts for each.
     */
    private static final int STATUS_CHECK_CUSTOM = 3;
    private static final int STATUS_PAUSE_CUSTOM = 6;

    private TextView arriveTimeTv;

    /**
     * The extra_from value for which the screen offers assignment instead of the engineer's own
     * status controls.
     */
    private static final int SOURCE_FROM_ADMIN = 27;
    private int sourceFrom;
    /**
     * Starts at 0 and keeps its last value when a response lacks is_dispatch. Only exactly 1 shows
     * the engineer controls.
     */
    private int dispatchFlag;
    /**
     * Set from taskstatus on each detail load and to -1 after a successful assignment. The
     * next-step handler only opens the assignee picker while it is 0 or 1.
     */
    private int taskStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_work_detail);

        // Intent -> Model
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing trouble id.
            trbId = intent.getIntExtra("extra_trouble_id", -1);
            // Lists such as WorkListAdapter pass the whole order instead of its trouble id.
            workModel = (WorkModel) intent.getSerializableExtra("extra_work_model");
            showPaperReport = intent.getBooleanExtra("extra_show_paper_report", false);
            sourceFrom = intent.getIntExtra("extra_from", -1);
        }

        // Without an order model and without a trouble id there is nothing to load.
        if (workModel == null && trbId == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        } else {
            // 填写状态之前先初始化页面
            initViews();

            // A model passed in the extras gives the trouble id to load.
            if (workModel != null) {
                trbId = workModel.getTrbid();
            }

            // Views must exist before the request, because the response handler writes into them.
            loadWorkDetail();
        }
    }

    /**
     * 初始化各个控件,它们的点击事件
     */
    private void initViews() {
        // header
        setPrintsTitle(R.string.text_e_custom_work_detail_title);
        findViewById(R.id.back_layout).setOnClickListener(this);

        sendStatusLayout = ((LinearLayout) findViewById(R.id.custom_work_send_status_layout));
        refuseBtn = (Button) findViewById(R.id.refuse_custom_work_btn);
        if (showPaperReport) {
            setNextButton_Button(R.string.text_send_msg_for_this_trouble, R.color.prints_theme_new,
                    this);
        }

        // Admin entry also hides the engineer's status bar and refuse button.
        if (sourceFrom == SOURCE_FROM_ADMIN) {
            setNextButton_Button(R.string.text_assign_for_this_trouble, R.color.prints_theme_new,
                    this);
            sendStatusLayout.setVisibility(View.GONE);
            refuseBtn.setVisibility(View.GONE);
        }
        // content
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        workIdTv = (TextView) findViewById(R.id.custom_work_id_tv);
        reportTroubleTimeTv = (TextView) findViewById(R.id.report_trouble_time_tv);
        companyNameTv = (TextView) findViewById(R.id.company_name_tv);
        companyAddressTv = (TextView) findViewById(R.id.company_address_tv);

        giveUpCustomWorkBtn = (Button) findViewById(R.id.give_up_custom_work_btn);
        giveUpBtn = (Button) findViewById(R.id.give_up_btn);

        refuseBtn.setOnClickListener(this);
        giveUpCustomWorkBtn.setOnClickListener(this);
        giveUpBtn.setOnClickListener(this);

        onlineUserIcon = (ImageView) findViewById(R.id.online_engineer_user_icon_iv);
        onlineUserNameTv = (TextView) findViewById(R.id.online_engineer_user_name_tv);
        onlinePhoneBtn = (ImageButton) findViewById(R.id.online_engineer_phone_ib);

        troubleInfoTypeTv = (TextView) findViewById(R.id.trouble_info_type_tv);
        troubleInfoIdTv = (TextView) findViewById(R.id.trouble_info_id_tv);

        reportUserIcon = (ImageView) findViewById(R.id.trouble_report_user_iv);
        machineIcon = (ImageView) findViewById(R.id.trouble_machine_iv);

        reportUserNameTv = (TextView) findViewById(R.id.trouble_report_user_name_tv);
        machineNameTv = (TextView) findViewById(R.id.trouble_machine_name_tv);
        troubleReportTimeTv = (TextView) findViewById(R.id.trouble_report_time_tv);
        troubleTypeTv = (TextView) findViewById(R.id.trouble_type_tv);
        troubleStatusTv = (TextView) findViewById(R.id.trouble_status_tv);

        troubleDescTv = (TextView) findViewById(R.id.trouble_desc_tv);
        sendWorkReasonTv = (TextView) findViewById(R.id.send_work_reason_tv);
        troubleImageGrid = (GridView) findViewById(R.id.trouble_iamge_gv);
        reportCallIcon = (ImageView) findViewById(R.id.report_user_call_icon_iv);

        // 相关进度 的数量
        progressCountTv = (TextView) findViewById(R.id.progress_management_count_tv);
        solutionCountTv = (TextView) findViewById(R.id.final_solution_count_tv);
        // 跳转监听
        findViewById(R.id.trouble_trace_layout).setOnClickListener(this);
        findViewById(R.id.trouble_solu_layout).setOnClickListener(this);

        // 状态设置
        sendReasonLayout = (RelativeLayout) findViewById(R.id.send_word_reason_layout);

        sendStatusBtn0 = (Button) findViewById(R.id.send_status_0);
        sendStatusBtn1 = (Button) findViewById(R.id.send_status_1);
        sendStatusBtn3 = (Button) findViewById(R.id.send_status_3);
        sendStatusBtn4 = (Button) findViewById(R.id.send_status_4);
        // Tags carry the status values 2, 3, 4 and 6. showStatusLayout enables the button matching
        // the current status, with status 5 treated as 4.
        sendStatusBtn0.setTag(2);
        sendStatusBtn1.setTag(3);
        sendStatusBtn3.setTag(4);
        sendStatusBtn4.setTag(6);
        statusButtons.add(sendStatusBtn0);
        statusButtons.add(sendStatusBtn1);
        statusButtons.add(sendStatusBtn3);
        statusButtons.add(sendStatusBtn4);
        sendStatusBtn0.setOnClickListener(statusClickListener);
        sendStatusBtn1.setOnClickListener(statusClickListener);
        sendStatusBtn3.setOnClickListener(statusClickListener);
        sendStatusBtn4.setOnClickListener(statusClickListener);

        // 工作状态监听
        workPauseLayout = (RelativeLayout) findViewById(R.id.work_pause_layout);

        setStatusBtn = (Button) findViewById(R.id.set_work_status_btn);
        setStatusBtn.setOnClickListener(this);

        workStatusTitleTv = (TextView) findViewById(R.id.work_status_tv_title);
        workStatusTv = (TextView) findViewById(R.id.work_status_tv);

        // 预计到达时间监听
        arriveTimeLayout = (LinearLayout) findViewById(R.id.arrive_time_layout);
        arriveTimeTv = (TextView) findViewById(R.id.arrive_time_tv);
        findViewById(R.id.set_arrive_time_btn).setOnClickListener(this);

        // 放弃维修
        giveUpLayout = (LinearLayout) findViewById(R.id.give_up_layout);
        giveUpLayout1 = (LinearLayout) findViewById(R.id.give_up_layout1);
        giveUpEngineerIcon = (ImageView) findViewById(R.id.give_up_engineer_user_icon_iv);
        giveUpEngineerNameTv = (TextView) findViewById(R.id.give_up_engineer_user_name_tv);
        giveUpReasonTv = (TextView) findViewById(R.id.give_up_reason_tv);
        giveUpEngineerPhoneBtn = (ImageButton) findViewById(R.id.give_up_engineer_phone_ib);

        // 保证 Model -> View
        bindWorkModel();
    }

    /**
     * Shows a wait dialog that onSuccess or onError closes. The reply arrives in onSuccess under
     * the action get_custom_work_detail.
     */
    private void loadWorkDetail() {
        showDialog(getString(R.string.text_dialog_waiting), false);
        ServerRequests.submitNoNeedTask(this, trbId, 0, this, "get_custom_work_detail");
    }

    /**
     * 将Model绑定在页面布局上
     */
    private void bindWorkModel() {
        // 通过判断也是为了防止model为空setText（null）
        if (workModel != null) {
            // Runs once with a null model from initViews and again after each detail response.
            // Null or empty fields are shown as empty text.
            workIdTv.setText(String.valueOf(workModel.getTaskid()));

            String reportTime = workModel.getCtime();
            // 空值处理
            reportTime = TextUtils.isEmpty(reportTime) ? "" : reportTime;
            reportTroubleTimeTv.setText(reportTime);

            String conameValue = workModel.getConame();
            conameValue = TextUtils.isEmpty(conameValue) ? "" : conameValue;
            companyNameTv.setText(conameValue);

            String addrValue = workModel.getCoaddr();
            addrValue = TextUtils.isEmpty(addrValue) ? "" : addrValue;
            companyAddressTv.setText(addrValue);

            // 加载头像
            ImageLoader.getInstance().loadAvatar(workModel.getOnline_av(),
                    onlineUserIcon, R.mipmap.icon_default_user_avatar,
                    R.mipmap.icon_default_user_avatar, true);
            String nameValue = workModel.getOnline_name();
            nameValue = TextUtils.isEmpty(nameValue) ? "" : nameValue;
            onlineUserNameTv.setText(nameValue);

            // 拨打在线工程师电话
            onlinePhoneBtn.setOnClickListener(view -> callOnlineEngineer(view));
        }
    }

    @Override
    public void onSuccess(JSONObject object, int code, String task, String action) {
        // Every reply closes the wait dialog first, including replies to requests sent without
        // showing one.
        closeDialog();

        if (code == 0) {
            if ("get_custom_work_detail".equals(action)) {
                try {
                    // Read before showStatusLayout below, which depends on isDispatched(). A
                    // missing key keeps the previous value.
                    if (object.has("is_dispatch")) {
                        dispatchFlag = object.getInt("is_dispatch");
                    }
                    if (object.has("taskstatus")) {
                        taskStatus = object.getInt("taskstatus");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each block has its own try, so a missing or malformed part of the response does
                // not stop the others.
                try {
                    JSONObject datas = object.getJSONObject("task");
                    workModel = new Gson().fromJson(datas.toString(),
                            new TypeToken<WorkModel>() {
                            }.getType());
                    bindWorkModel();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (object.has("taskstatus")) {
                        // status must be set before updateWorkStatusView runs further down, which
                        // reads it.
                        status = object.getInt("taskstatus");
                        showStatusLayout(status);
                    } else {
                        // Without taskstatus only the refuse button and status bar are hidden.
                        // Other controls keep their last state.
                        hideSendControls();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Everything up to undo_info sits in this block. A missing trbinfo or trbstat
                // therefore also skips the counts, arrival time, pause state and give-up panel.
                try {
                    JSONObject trbinfo = object.getJSONObject("trbinfo");
                    troubleModel = new Gson().fromJson(trbinfo.toString(),
                            new TypeToken<TroubleModel>() {
                            }.getType());

                    JSONObject trbstat = object.getJSONObject("trbstat");
                    // Counts of zero or less hide the matching badge instead of showing 0.
                    int traceCount = trbstat.getInt("trace");
                    int soluCount = trbstat.getInt("solu");
                    // The trouble status comes from trbstat, not trbinfo, and overrides what Gson
                    // parsed.
                    int trbStatus = trbstat.getInt("status");
                    troubleModel.setStatus(trbStatus);

                    // 绑定数据到页面
                    bindTroubleModel(troubleModel);

                    // 此处更新 "工程师进展管理"和"最终解决方案"
                    if (traceCount > 0) {
                        progressCountTv.setVisibility(View.VISIBLE);
                        progressCountTv.setText(String.valueOf(traceCount));
                    } else {
                        progressCountTv.setVisibility(View.GONE);
                    }
                    if (soluCount > 0) {
                        solutionCountTv.setVisibility(View.VISIBLE);
                        solutionCountTv.setText(String.valueOf(soluCount));
                    } else {
                        solutionCountTv.setVisibility(View.GONE);
                    }

                    try {
                        if (object.has("arrive_time")) {
                            String time = object.getString("arrive_time");
                            if (!TextUtils.isEmpty(time) && arriveTimeTv != null) {
                                if (time.endsWith(":00")) { // 去掉秒钟数
                                    // Only a trailing ":00" is dropped, e.g. "14:30:00" becomes
                                    // "14:30". A value with non-zero seconds such as "14:30:15" is
                                    // shown unchanged. onArriveTimeConfirm always sends zero
                                    // seconds.
                                    time = time.substring(0, time.length() - 3);
                                }
                                arriveTimeTv.setText(time);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (object.has("is_suspend")) {
                            // Only updated when the key is present. updateWorkStatusView uses the
                            // status read above.
                            suspendState = object.getInt("is_suspend");
                            updateWorkStatusView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (object.has("undo_info")) {
                            JSONObject undo_info = object.getJSONObject("undo_info");
                            String name = undo_info.getString("name");
                            String phone = undo_info.getString("phone");
                            String avatarUrl = undo_info.getString("av");
                            String undo_reason = undo_info.getString("reason");
                            // An empty name hides the panel. A missing key inside undo_info throws
                            // and leaves the panel as it was.
                            if (TextUtils.isEmpty(name)) {
                                showGiveUpEngineer(false, null, null, null, null);
                            } else {
                                showGiveUpEngineer(true, name, phone, avatarUrl, undo_reason);
                            }
                        } else {
                            showGiveUpEngineer(false, null, null, null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("set_custom_status".equals(action)) {
                // The detail is reloaded after any successful status change, and the switch adds
                // per-status follow-ups.
                loadWorkDetail();
                try {
                    int taskStatus = object.getInt("taskstatus");
                    switch (taskStatus) {
                        case 3:
                            Analytics.onEvent(WorkDetailActivity.this, "engineer_ensure_work");
                            break;
                        case TASK_STATUS_NO_NEED:
                            ServerRequests.submitNoNeedTask(WorkDetailActivity.this, trbId, 0,
                                    this, "get_custom_work_detail");
                            break;
                        case TASK_STATUS_IN_PAPER_REPORT:
                            // The paper report screen replaces this one.
                            Intent reportIntent = new Intent(WorkDetailActivity.this,
                                    SubmitPaperReportActivity.class);
                            reportIntent.putExtra("extra_trouble_model_id", trbId);
                            reportIntent.putExtra("extra_from_main_check", true);
                            startActivity(reportIntent);
                            finish();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if ("refuse_custom_work".equals(action)) {
                Analytics.onEvent(WorkDetailActivity.this, "engineer_refuse_work");
                finish();
            } else if ("set_arrive_time".equals(action)) {
                ServerRequests.submitNoNeedTask(this, trbId, 0, this, "get_custom_work_detail");
            } else if ("set_work_pause".equals(action) || "set_work_go_on".equals(action)) {
                ServerRequests.submitNoNeedTask(this, trbId, 0, this, "get_custom_work_detail");
            } else if ("submit_give_up_reason".equals(action)) {
                Analytics.onEvent(WorkDetailActivity.this, "engineer_give_up_work");
                finish();
            } else if ("assign_work".equals(action)) {
                // -1 is neither 0 nor 1, so the next tap on the next-step button shows the
                // assign-failed dialog instead of reopening the picker.
                taskStatus = -1;
                ToastUtils.showToastRes(R.string.text_e_assign_success);
            }
        } else {
            // 设定状态失败了
            if ("set_custom_status".equals(action)) {
                int strId = R.string.text_server_error;
                // -3 reloads silently without a toast. Unlisted codes fall back to the server
                // error text.
                switch (code) {
                    case -1:
                        strId = R.string.text_extra_error;
                        break;
                    case -2:
                        strId = R.string.text_e_set_work_status_failed_status_error;
                        break;
                    case -3:
                        loadWorkDetail();
                        return;
                    case -5:
                        strId = R.string.text_e_set_work_status_failed_work_paused;
                        break;
                }
                ToastUtils.showToastRes(strId);
            } else if ("get_custom_work_detail".equals(action)) {
                int strId = R.string.text_server_error;
                switch (code) {
                    case -1:
                        strId = R.string.text_extra_error;
                        break;
                    case -2:
                        strId = R.string.text_e_work_order_not_exists;
                        break;
                    case -4:
                        strId = R.string.text_e_work_order_has_canceled;
                        break;
                }
                ToastUtils.showToastRes(strId);

                // A failed load hides the content and the status bar.
                sendStatusLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            } else if ("submit_give_up_reason".equals(action)) {
                ToastUtils.showToastRes(R.string.text_e_give_up_failed);
            } else if ("assign_work".equals(action)) {
                // Only -1 shows a message; other failure codes are silent.
                switch (code) {
                    case -1:
                        ToastUtils.showToastRes(R.string.text_e_assign_failed);
                        break;
                }
            }
        }
    }

    private int suspendState;// 是否暂停

    /**
     * 根据工单状态和暂停状态更新工作状态控件
     */
    private void updateWorkStatusView() {
        // Changes nothing unless status is 3 or 6 and suspendState is 0 or 1; otherwise the views
        // keep their previous look.
        switch (status) {
            case STATUS_CHECK_CUSTOM:
                // At status 3 only the title shows the state, and the separate status text is
                // hidden.
                workStatusTv.setVisibility(View.GONE);
                switch (suspendState) {
                    case 0:
                        workStatusTitleTv.setText(R.string.text_e_work_status_ensure_title_working);
                        setStatusBtn.setText(R.string.text_e_set_pause1);
                        setStatusBtn.setBackgroundResource(R.drawable.bg_radio_button_selector);
                        setStatusBtn.setTextColor(getResources().getColor(
                                R.color.color_radio_btn_selector));
                        break;
                    case 1:
                        workStatusTitleTv.setText(R.string.text_e_work_status_ensure_title_pause);
                        setStatusBtn.setText(R.string.text_e_set_go_on1);
                        setStatusBtn.setBackgroundResource(R.drawable.bg_blue_theme_btn_selector);
                        setStatusBtn.setTextColor(getResources().getColor(R.color.prints_white));
                        break;
                }
                break;
            case STATUS_PAUSE_CUSTOM:
                workStatusTv.setVisibility(View.VISIBLE);
                workStatusTitleTv.setText(R.string.text_e_work_status_working_title);
                switch (suspendState) {
                    case 0:
                        workStatusTv.setText(R.string.text_e_work_status_working);
                        setStatusBtn.setText(R.string.text_e_set_pause);
                        setStatusBtn.setBackgroundResource(R.drawable.bg_radio_button_selector);
                        setStatusBtn.setTextColor(getResources().getColor(
                                R.color.color_radio_btn_selector));
                        break;
                    case 1:
                        workStatusTv.setText(R.string.text_e_work_status_pause);
                        setStatusBtn.setText(R.string.text_e_set_go_on);
                        setStatusBtn.setBackgroundResource(R.drawable.bg_blue_theme_btn_selector);
                        setStatusBtn.setTextColor(getResources().getColor(R.color.prints_white));
                        break;
                }
                break;
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    /**
     * 填充故障信息
     */
    private void bindTroubleModel(TroubleModel troubleModel2) {
        if (troubleModel2 != null) {
            String avatarUrl = troubleModel2.getAv();

            // 加载反馈者头像
            ImageLoader.getInstance().loadAvatar(avatarUrl, reportUserIcon,
                    R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);

            // 打印机缩略图
            String machineUrl = troubleModel2.getDav();
            ImageLoader.getInstance().loadImageWithPlaceholder(machineUrl, machineIcon,
                    R.mipmap.icon_default_machine_avatar, R.mipmap.icon_default_machine_avatar);

            // 加载用户名字
            reportUserNameTv.setText(troubleModel2.getName());

            // 机器SN 和 别名
            String serialNo = troubleModel2.getSn();
            // The alias is appended in brackets, e.g. serial "A1" with alias "B" shows "A1(B)".
            if (!TextUtils.isEmpty(troubleModel2.getAlias())) {
                serialNo = serialNo + "(" + troubleModel2.getAlias() + ")";
            }
            machineNameTv.setText(serialNo);

            // 反馈时间
            troubleReportTimeTv.setText(troubleModel2.getDtime() == null ? ""
                    : troubleModel2.getDtime());

            // 问题类型
            int type = troubleModel2.getType();
            troubleTypeTv.setText(TroubleModel.getTroubleTypeStringId(type));

            // 故障状态和背景
            int status = troubleModel2.getStatus();
            // This local status is the trouble status taken from trbstat. It shadows the work
            // status field of this class.
            troubleStatusTv.setText(TroubleModel.getTroubleStatusStringId(status));
            troubleStatusTv.setBackgroundResource(TroubleModel.getTroubleStatusBgResId(status));
            troubleStatusTv.setTextColor(getResources().getColor(
                    TroubleModel.getTroubleStatusColorResId(status)));
            // Set after the background, since applying a background drawable can replace the
            // view's padding.
            troubleStatusTv.setPadding(15, 0, 15, 0);

            // 故障分类
            int trbType = troubleModel2.getTrbtype();
            int trbTitileId = TroubleModel.getTroubleTrbTypeStringId(trbType);
            troubleInfoTypeTv.setText(trbTitileId);

            // ID
            troubleInfoIdTv.setText(String.valueOf(troubleModel2.getId()));

            // 派单附言
            String dispcomm = troubleModel2.getDispcomm();
            // An empty remark hides the whole row and clears the text.
            if (TextUtils.isEmpty(dispcomm)) {
                sendReasonLayout.setVisibility(View.GONE);
                sendWorkReasonTv.setText("");
            } else {
                sendReasonLayout.setVisibility(View.VISIBLE);
                sendWorkReasonTv.setText(dispcomm);
            }

            // Rebound on every response, so the dialled contact follows the latest trouble data.
            reportCallIcon.setOnClickListener(view -> onReportUserCallClick(troubleModel2, view));

            // 故障描述
            troubleDescTv.setText(troubleModel2.getDesc());

            // 图片
            ImageGridAdapter adapter = new ImageGridAdapter(this, troubleModel2.getImg());
            // A null or empty image array hides the grid. Taps open the image viewer at the tapped
            // position.
            if (troubleModel2.getImg() == null || troubleModel2.getImg().length == 0) {
                troubleImageGrid.setVisibility(View.GONE);
            } else {
                troubleImageGrid.setVisibility(View.VISIBLE);
                troubleImageGrid.setAdapter(adapter);
                troubleImageGrid.setOnItemClickListener(
                        (parent, view, position, id) -> onImageItemClick(troubleModel2, parent,
                                view, position, id));
            }
        }
    }

    private View.OnClickListener statusClickListener = new WorkDetailStatusClickListener(this);

    /**
     * 显示设定工单状态的确认框
     */
    void showCustomStatusDialog(int tag, int title, int desc) {
        // One dialog instance is reused. The title and confirm listener are replaced on each call,
        // and a desc of 0 sets no message on this call.
        if (statusDialog == null) {
            statusDialog = ConfirmDialog.create(this);
        }

        statusDialog.setTitle(title).setConfirmListener(view -> setCustomStatus(tag, view));
        if (desc != 0) {
            statusDialog.setMessage(desc);
        }
        statusDialog.show();
    }

    void setCustomStatus(int status, View customView) {
        try {
            // A failed dismiss is only logged, so the status request still goes out.
            statusDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设定状态也是需要等待
        showDialog(getString(R.string.text_dialog_waiting), false);
        // Needs workModel from a completed detail load. The reply comes back as set_custom_status.
        ServerRequests.updateTaskStatus(this, workModel.getTrbid(), workModel.getTaskid(), status,
                this, "set_custom_status");
    }

    /**
     * Sets which engineer controls show for the given taskstatus. Only a dispatched order shows
     * any of them. At status 2 the engineer can refuse; at any other status the engineer can give
     * up instead. Statuses 0, 1 and 7 hide the step bar.
     */
    private void showStatusLayout(int tag) {
        if (isDispatched()) {
            if (tag != 2) {
                refuseBtn.setVisibility(View.GONE);
                giveUpCustomWorkBtn.setVisibility(View.VISIBLE);
                giveUpLayout1.setVisibility(View.GONE);
            } else if (sourceFrom != SOURCE_FROM_ADMIN) {
                refuseBtn.setVisibility(View.VISIBLE);
                giveUpCustomWorkBtn.setVisibility(View.GONE);
                giveUpLayout1.setVisibility(View.VISIBLE);
            }

            if (tag == TASK_STATUS_IN_PAPER_REPORT || tag == 1 || tag == 0) {
                sendStatusLayout.setVisibility(View.GONE);
                // Hidden again here even if made visible above, so statuses 0, 1 and 7 offer no
                // give-up button.
                giveUpCustomWorkBtn.setVisibility(View.GONE);
            } else {
                if (sourceFrom != SOURCE_FROM_ADMIN) {
                    sendStatusLayout.setVisibility(View.VISIBLE);

                    // All four are disabled first, so a tag without a case below leaves every
                    // button disabled.
                    for (int index = 0; index < statusButtons.size(); index++) {
                        statusButtons.get(index).setEnabled(false);
                    }

                    switch (tag) {
                        // Buttons before the current step are drawn as finished, the current one
                        // is enabled, and later ones stay unfinished.
                        case 2:
                            setStatusButton(sendStatusBtn0, true,
                                    R.mipmap.bg_status_unfinish, R.color.prints_black);
                            setStatusButton(sendStatusBtn1, false,
                                    R.mipmap.bg_status_unfinish, R.color.prints_black);
                            setStatusButton(sendStatusBtn3, false,
                                    R.mipmap.bg_status_unfinish, R.color.prints_black);
                            setStatusButton(sendStatusBtn4, false,
                                    R.mipmap.bg_status_unfinish, R.color.prints_black);
                            break;
                        case 3:
                            setStatusButton(sendStatusBtn0, false,
                                    R.mipmap.bg_status_finish, R.color.prints_white);
                            setStatusButton(sendStatusBtn1, true,
                                    R.mipmap.bg_status_unfinish, R.color.prints_black);
                            setStatusButton(sendStatusBtn3, false,
                                    R.mipmap.bg_status_unfinish, R.color.prints_black);
                            setStatusButton(sendStatusBtn4, false,
                                    R.mipmap.bg_status_unfinish, R.color.prints_black);
                            break;
                        case 4:
                        case 5:
                            setStatusButton(sendStatusBtn0, false,
                                    R.mipmap.bg_status_finish, R.color.prints_white);
                            setStatusButton(sendStatusBtn1, false,
                                    R.mipmap.bg_status_finish, R.color.prints_white);
                            setStatusButton(sendStatusBtn3, true,
                                    R.mipmap.bg_status_unfinish, R.color.prints_black);
                            setStatusButton(sendStatusBtn4, false,
                                    R.mipmap.bg_status_unfinish, R.color.prints_black);
                            break;
                        case 6:
                            setStatusButton(sendStatusBtn0, false,
                                    R.mipmap.bg_status_finish, R.color.prints_white);
                            setStatusButton(sendStatusBtn1, false,
                                    R.mipmap.bg_status_finish, R.color.prints_white);
                            setStatusButton(sendStatusBtn3, false,
                                    R.mipmap.bg_status_finish, R.color.prints_white);
                            setStatusButton(sendStatusBtn4, true,
                                    R.mipmap.bg_status_unfinish, R.color.prints_black);
                            break;
                    }
                }
            }

            // Arrival time can only be set at status 4, and the pause row only shows at status 3
            // or 6.
            if (tag == TASK_STATUS_NO_NEED) {
                arriveTimeLayout.setVisibility(View.VISIBLE);
            } else {
                arriveTimeLayout.setVisibility(View.GONE);
            }

            if (tag == STATUS_CHECK_CUSTOM || tag == STATUS_PAUSE_CUSTOM) {
                workPauseLayout.setVisibility(View.VISIBLE);
            } else {
                workPauseLayout.setVisibility(View.GONE);
            }
        } else {
            // 未被分配
            refuseBtn.setVisibility(View.GONE);
            giveUpCustomWorkBtn.setVisibility(View.GONE);

            sendStatusLayout.setVisibility(View.GONE);
            arriveTimeLayout.setVisibility(View.GONE);
            workPauseLayout.setVisibility(View.GONE);

            giveUpLayout1.setVisibility(View.GONE);
        }
    }

    private boolean isDispatched() {
        return dispatchFlag == 1;
    }

    /**
     * A zero resource id skips the whole update, including the enabled state.
     */
    private void setStatusButton(Button statusBtn, boolean enabled, int background, int textColor) {
        if (statusBtn == null) {
            return;
        }
        if (background == 0 || textColor == 0) {
            return;
        }

        statusBtn.setEnabled(enabled);
        statusBtn.setBackgroundResource(background);
        statusBtn.setTextColor(getResources().getColor(textColor));
    }

    /**
     * 上报拨打电话的操作，成功后拨打电话
     */
    private void reportCallTrace(int uid, String name, int op) {
        // The call waits for this report's reply, and WorkDetailCallback dials whatever the
        // result.
        showDialog(getString(R.string.text_dialog_waiting), false);
        ServerRequests.reportTroubleOperation(this, trbId, uid, op, new WorkDetailCallback(name,
                uid), "report_call_trace");
    }

    /**
     * 根据操作码决定是否先上报再拨打电话
     */
    void callWithOptCode(int uid, String phone, View customView) {
        try {
            // inputDialog is shared with the refuse and pause text input. Here it is the one
            // showing the call confirmation.
            inputDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 是否计点
        int[] optCode = UserModel.getOptCode(uid);
        // optCode[1] of 1 marks a countable call, and optCode[0] is sent as the operation code.
        boolean callCountable = optCode[1] == 1;
        if (callCountable) {
            // 提交记录
            if (DeviceInfo.isNetworkFast(WorkDetailActivity.this)) {
                // 网络连接，执行请求，
                reportCallTrace(uid, phone, optCode[0]);
            } else {
                // 没有网络，保存上报数据到本地数据库，并拨打电话
                PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().insertReport(trbId, uid);
                // Offline, the trace is stored with trbId and uid and the call goes out at once
                // without waiting for the server.
                PhoneUtils.callPhone(WorkDetailActivity.this, phone);
            }
        } else {
            PhoneUtils.callPhone(WorkDetailActivity.this, phone);
        }
    }

    /**
     * Dials after the call report returns. The field name holds the phone number, because
     * reportCallTrace passes the phone in that slot.
     */
    private class WorkDetailCallback implements ApiCallback {
        int uid;
        String name;

        private WorkDetailCallback(String name, int uid) {
            this.uid = uid;
            this.name = name;
        }

        @Override
        public void onError() {
            // An error closes the wait dialog, stores the trace locally and places the call.
            WorkDetailActivity.this.closeDialog();
            PrintsDatabaseHelper.getInstance().getUnReportTroubleDao()
                    .insertReport(WorkDetailActivity.this.trbId, this.uid);
            PhoneUtils.callPhone(WorkDetailActivity.this, this.name);
        }

        @Override
        public void onSuccess(JSONObject response, int remoteErrCode, String customErrMsg, String act) {
            WorkDetailActivity.this.closeDialog();
            // Every reply places the call. -3 also stores the trace locally, like the offline
            // path.
            if (remoteErrCode == 0) {
                PhoneUtils.callPhone(WorkDetailActivity.this, this.name);
                return;
            }
            if (remoteErrCode == -3) {
                PrintsDatabaseHelper.getInstance().getUnReportTroubleDao()
                        .insertReport(WorkDetailActivity.this.trbId, this.uid);
                PhoneUtils.callPhone(WorkDetailActivity.this, this.name);
                return;
            }
            PhoneUtils.callPhone(WorkDetailActivity.this, this.name);
        }
    }

    /**
     * The reply arrives as set_work_go_on, whose success reloads the detail.
     */
    final void onGoOnConfirm(View view) {
        try {
            this.goOnDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.reportTroubleOrder(this, this.trbId, this, "set_work_go_on");
    }

    final void submitRefuseReason(EditText reason, View view) {
        // Whitespace-only input counts as empty and keeps the dialog open.
        String content = reason.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes(R.string.text_e_refuse_reason);
            return;
        }
        try {
            this.inputDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showDialog(getString(R.string.text_dialog_waiting), false);
        ServerRequests.reportTroubleReason(this, this.workModel.getTrbid(),
                this.workModel.getTaskid(), content, this, "refuse_custom_work");
    }

    final void onCloseClick(View v) {
        finish();
    }

    final void callOnlineEngineer(View view) {
        showReportCallConfirm(this.workModel.getOnline_name(), this.workModel.getOnline_uid(),
                this.workModel.getOnline_phone());
    }

    final void onArriveTimeConfirm(View view) {
        try {
            this.arriveTimeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Month is zero-based in GregorianCalendar, matching what DatePicker reports, so it passes
        // through unchanged. Seconds are always 0, e.g. hour 9 and minute 5 give a time ending in
        // 09:05:00.
        GregorianCalendar calendar = new GregorianCalendar(this.year, this.month,
                this.day, this.hour, this.minute);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(calendar.getTime());
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.submitTroubleTime(this, this.trbId, time, this, "set_arrive_time");
    }

    final void onPauseConfirm(View view) {
        // At status 6 a reason must be chosen first. At status 3 the request goes out with the
        // current pauseReasonCode and pauseReason.
        if ((this.status == 6) && (TextUtils.isEmpty(this.pauseReason))) {
            ToastUtils.showToastRes(R.string.text_e_choose_pause_reason);
            return;
        }
        try {
            this.pauseDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.submitTroubleLabel(this, this.trbId, this.pauseReasonCode,
                this.pauseReason, this, "set_work_pause");
        // Cleared so the next status-6 pause needs a fresh choice. pauseReasonCode keeps its
        // value.
        this.pauseReason = "";
    }

    private void hideSendControls() {
        refuseBtn.setVisibility(View.GONE);
        sendStatusLayout.setVisibility(View.GONE);
    }

    void onImageItemClick(TroubleModel model, AdapterView parent, View view,
                                  int position, long id) {
        Navigator.startViewImageArray(this, "", model.getImg(), position, true);
    }

    void onReportUserCallClick(TroubleModel model, View view) {
        showReportCallConfirm(model.getName(), model.getUid(), model.getPhone());
    }

    private String pauseReason;
    private int pauseReasonCode;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    void onRefuseReasonChosen(DialogPlus sheet, Object item,
                                      View view, int position) {
        try {
            this.refuseSheet.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Positions follow the list built in showRefuseReasonDialog: 0 and 1 send their text as
        // the reason, and 2 opens free-text input. Reordering that list changes what is sent.
        switch (position) {
            case 0:
            case 1:
                // A null item sends nothing.
                if (item == null) {
                    return;
                }
                CharSequence content = item.toString();
                showDialog(getString(R.string.text_dialog_waiting), false);
                ServerRequests.reportTroubleReason(this, this.workModel.getTrbid(),
                        this.workModel.getTaskid(), (String) content, this, "refuse_custom_work");
                return;
            case 2:
                showRefuseInputDialog();
                return;
        }
    }

    void dismissRefuseSheet(View view) {
        try {
            this.refuseSheet.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showReportCallConfirm(String name, int uid, String phoneNum) {
        if (this.inputDialog == null) {
            this.inputDialog = ConfirmDialog.create(this);
        }
        // The name fills the title string. The number shown as the message is the one dialled.
        String dialogMsg = getString(R.string.text_report_call_confirm, new Object[]{name});
        this.inputDialog.setTitle(dialogMsg).setMessage(phoneNum)
                .setConfirmListener(view -> callWithOptCode(uid, phoneNum, view));
        this.inputDialog.show();
    }

    void onReportCallClick(String name, String phoneNum, View view) {
        // uid 0 is passed for the engineer who gave up, so getOptCode sees 0 for this call.
        showReportCallConfirm(name, 0, phoneNum);
    }

    private void showGiveUpEngineer(boolean show, String name, String phone,
                                    String avatarUrl, String undo_reason) {
        if (show) {
            this.giveUpLayout.setVisibility(View.VISIBLE);
            // A null name or reason shows as empty text.
            if (name == null) {
                name = "";
            }
            this.giveUpEngineerNameTv.setText(name);

            if (undo_reason == null) {
                undo_reason = "";
            }
            this.giveUpReasonTv.setText(undo_reason);

            ImageLoader.getInstance().loadAvatar(avatarUrl, this.giveUpEngineerIcon,
                    R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);

            // Copied to an effectively final local for the lambda, because name is reassigned
            // above.
            String engineerName = name;
            this.giveUpEngineerPhoneBtn.setOnClickListener(
                    view -> onReportCallClick(engineerName, phone, view));
        } else {
            this.giveUpLayout.setVisibility(View.GONE);
        }
    }

    void setPickedDate(DatePicker picker, int pickedYear, int pickedMonth,
                               int pickedDay) {
        this.year = pickedYear;
        this.month = pickedMonth;
        this.day = pickedDay;
    }

    private void showPauseDialog() {
        if (this.pauseDialog == null) {
            this.pauseDialog = ConfirmDialog.create(this);
        }
        // Status 3 shows a plain message. Status 6 inflates a fresh reason picker on every call.
        if (this.status == 3) {
            this.pauseDialog.setMessage(R.string.text_e_work_status_ensure_pause_dialog_msg);
        } else if (this.status == 6) {
            View dialogView = View.inflate(this, R.layout.dialog_prints_pause_work, null);

            RadioGroup mRadioGp = (RadioGroup) dialogView.findViewById(R.id.pause_reason_rg);
            // 设置暂停的理由
            mRadioGp.setOnCheckedChangeListener(
                    (group, checkedId) -> onPauseReasonChecked(group, checkedId));
            this.pauseDialog.setCustomView(dialogView, this);
            this.pauseDialog.setTitle(R.string.text_e_choose_pause_reason);
        }

        // 给按钮挂上监听
        this.pauseDialog.setConfirmListener(view -> onPauseConfirm(view));
        this.pauseDialog.show();
    }

    private void showGoOnDialog() {
        if (this.goOnDialog == null) {
            this.goOnDialog = ConfirmDialog.create(this);
        }
        if (this.status == 3) {
            this.goOnDialog.setTitle(R.string.text_e_work_status_ensure_goon_dialog_msg);
        } else if (this.status == 6) {
            this.goOnDialog.setTitle(R.string.text_e_go_on_title);
        }
        this.goOnDialog.setConfirmListener(view -> onGoOnConfirm(view));
        this.goOnDialog.show();
    }

    private void showRefuseReasonDialog() {
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(this);
        // Order matters: onRefuseReasonChosen maps positions 0 and 1 to these texts and position 2
        // to free input.
        List<String> reasons = new ArrayList<String>();
        reasons.add(getString(R.string.text_e_refuse_reason_have_work));
        reasons.add(getString(R.string.text_e_refuse_reason_rest));
        reasons.add(getString(R.string.text_e_refuse_reason_other));
        adapter.setItems(reasons);

        this.refuseSheet = DialogFactory.buildMenuDialog(this, R.string.text_e_choose_refuse_reason,
                R.string.text_cancel, adapter,
                (sheet, item, view, position) -> onRefuseReasonChosen(sheet, item, view, position),
                view -> dismissRefuseSheet(view));
        this.refuseSheet.show();
    }

    private void submitPauseReason(EditText input, View view) {
        String reason = input.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToastRes(R.string.text_e_input_pause_reason);
            return;
        }
        try {
            this.inputDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.pauseReason = reason;
        // Free-text pauses are always sent with code 4, without going through the pause dialog's
        // confirm.
        this.pauseReasonCode = 4;
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.submitTroubleLabel(this, this.trbId, this.pauseReasonCode, this.pauseReason,
                this, "set_work_pause");
        this.pauseReason = "";
    }

    void onPauseReasonChecked(RadioGroup group, int choiceId) {
        // The code comes from each button's tag, which must be a numeric string or parseInt
        // throws.
        View v = group.findViewById(choiceId);
        switch (choiceId) {
            case R.id.pause_reason_rest_btn:
                this.pauseReason = ((String) getString(R.string.text_e_pause_reason_rest_value));
                this.pauseReasonCode = Integer.parseInt(v.getTag().toString());
                break;
            case R.id.pause_reason_wait_btn:
                this.pauseReason = ((String) getString(R.string.text_e_pause_reason_wait_value));
                this.pauseReasonCode = Integer.parseInt(v.getTag().toString());
                break;
            case R.id.pause_reason_abort_btn:
                this.pauseReason = ((String) getString(R.string.text_e_pause_reason_abort_value));
                this.pauseReasonCode = Integer.parseInt(v.getTag().toString());
                break;
            case R.id.pause_reason_other_btn:
                // "Other" closes the reason picker and opens free-text input, which submits on its
                // own.
                try {
                    this.pauseDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showPauseInputDialog();
                break;
        }
    }

    void setPickedTime(TimePicker picker, int pickedHour, int pickedMinute) {
        this.hour = pickedHour;
        this.minute = pickedMinute;
    }

    private void showRefuseInputDialog() {
        if (this.inputDialog == null) {
            this.inputDialog = ConfirmDialog.create(this);
        }
        // A new EditText is inflated each time, and the lambda reads from this instance.
        EditText et = (EditText) View.inflate(this, R.layout.view_dialog_edittext, null);
        this.inputDialog.setCustomView(et, this);
        this.inputDialog.setTitle(R.string.text_e_refuse_reason)
                .setConfirmListener(view -> submitRefuseReason(et, view));

        this.inputDialog.show();

        et.requestFocus();
    }

    private void showPauseInputDialog() {
        if (this.inputDialog == null) {
            this.inputDialog = ConfirmDialog.create(this);
        }

        EditText input = (EditText) View.inflate(this, R.layout.view_dialog_edittext, null);
        this.inputDialog.setCustomView(input, this);
        this.inputDialog.setTitle(R.string.text_e_input_pause_reason)
                .setConfirmListener(view -> submitPauseReason(input, view));
        this.inputDialog.show();
        input.requestFocus();
    }

    /**
     * 选择预计到达时间
     */
    private void showArriveTimeDialog() {
        if (this.arriveTimeDialog == null) {
            this.arriveTimeDialog = ConfirmDialog.create(this);
        }

        // 设定初始时间为当前
        this.year = DateUtils.getCurrentYear();
        this.month = DateUtils.getCurrentMonth();
        this.day = DateUtils.getCurrentDay();
        this.hour = DateUtils.getCurrentHour();
        this.minute = DateUtils.getCurrentMinute();

        // 这里存在一个自定义布局
        View dialogView = View.inflate(this, R.layout.dialog_prints_date_time_picker, null);
        DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.datePicker1);
        TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.timePicker1);
        datePicker.setCalendarViewShown(false);
        timePicker.setIs24HourView(true);
        String lang = Locale.getDefault().getLanguage();
        // 按语言隐藏日期选择器中的一个字段
        if ("zh".equals(lang)) {
            // The child index depends on the date picker's internal view order, which follows the
            // language: the first child is hidden for Chinese and the third child otherwise.
            ViewGroup days = (ViewGroup) datePicker.getChildAt(0);
            ViewGroup daysCount = (ViewGroup) days.getChildAt(0);
            View calendar = daysCount.getChildAt(0);
            calendar.setVisibility(View.GONE);
        } else {
            ViewGroup days = (ViewGroup) datePicker.getChildAt(0);
            ViewGroup daysCount = (ViewGroup) days.getChildAt(0);
            View calendar = daysCount.getChildAt(2);
            calendar.setVisibility(View.GONE);
        }

        PickerUtil.applyStyle(datePicker);
        PickerUtil.applyStyle(timePicker);

        // 设置初始时间为当前。
        datePicker.init(this.year, this.month, this.day,
                (picker, pickedYear, pickedMonth, pickedDay) -> setPickedDate(picker, pickedYear,
                        pickedMonth, pickedDay));
        // 设置初始时间为当前。
        timePicker.setCurrentHour(this.hour);
        timePicker.setCurrentMinute(this.minute);

        timePicker.setOnTimeChangedListener(
                (picker, pickedHour, pickedMinute) -> setPickedTime(picker, pickedHour, pickedMinute));
        this.arriveTimeDialog.setCustomView(dialogView, this);
        this.arriveTimeDialog.setTitle(R.string.text_e_arrive_time_title)
                .setConfirmListener(view -> onArriveTimeConfirm(view));
        this.arriveTimeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are acted on, so cancelled screens change nothing.
        if (resultCode == Activity.RESULT_OK) {// -1
            switch (requestCode) {
                // Also receives the solution screen, which is started with request code 2.
                case REQUEST_ADD_MEDIA:
                    loadWorkDetail();
                    break;
                // Started with request code 4 from the give-up buttons. The chosen uid defaults to
                // 0 when absent.
                case REQUEST_SELECT_GIVE_UP_ENGINEER:
                    if ((this.workModel == null) || (data == null)) {
                        break;
                    }
                    // 放弃原因
                    String content = data.getStringExtra("return_extra_reason");
                    // 工程师ID
                    int uid = data.getIntExtra("return_extra_to_uid", 0);
                    ServerRequests
                            .submitTroubleReason(this, uid, this.workModel.getTaskid(), this.trbId,
                                    content, this, "submit_give_up_reason");
                    break;
                case REQUEST_EDIT_VALUE:
                    finish();
                    break;
                // 5 comes from the assignee picker opened by the next-step button in admin mode.
                case 5:
                    if ((this.workModel == null) || (data == null)) {
                        break;
                    }
                    int toUid = data.getIntExtra("return_extra_to_uid", 0);
                    ServerRequests
                            .submitTroubleReceiver(this, this.workModel.getTrbid(), toUid, this,
                                    "assign_work");
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.trouble_solu_layout:
                if (this.troubleModel != null) {
                    Intent localIntent = new Intent(this, TroubleSoluActivity.class);
                    localIntent.putExtra("extra_trouble_model_id", this.troubleModel.getId());
                    localIntent.putExtra("extra_show_paper_report", this.showPaperReport);
                    startActivityForResult(localIntent, 2);
                }
                break;
            case R.id.trouble_trace_layout:
                if (this.troubleModel != null) {
                    Intent localIntent = new Intent(this, TroubleTraceActivity.class);
                    localIntent.putExtra("extra_trouble_model", this.troubleModel);
                    localIntent.putExtra("extra_show_paper_report", this.showPaperReport);
                    startActivity(localIntent);
                }
                break;
            case R.id.set_work_status_btn:
                switch (this.suspendState) {
                    case 0:
                        showPauseDialog();
                        break;
                    case 1:
                        showGoOnDialog();
                        break;
                }
                break;
            case R.id.set_arrive_time_btn:
                showArriveTimeDialog();
                return;
            case R.id.back_layout:
                finish();
                return;
            case R.id.give_up_custom_work_btn:
            case R.id.give_up_btn:

                Intent localIntent = new Intent(this, TurnOrderContactsActivity.class);
                localIntent.putExtra("extra_trb_id", this.trbId);
                // extra_contain_self is 0 here and 1 when assigning from the admin entry.
                localIntent.putExtra("extra_contain_self", 0);
                startActivityForResult(localIntent, 4);
                break;
            case R.id.refuse_custom_work_btn:
                showRefuseReasonDialog();
                break;
            case R.id.next_step_layout:
                // Nothing happens until the trouble info has loaded.
                if (this.troubleModel != null) {

                    if (this.sourceFrom == SOURCE_FROM_ADMIN) {
                        // Assignment is allowed only while taskStatus is 0 or 1. Otherwise the
                        // dialog's confirm closes this screen.
                        if ((this.taskStatus != 0) && (this.taskStatus != 1)) {
                            if (this.assignFailDialog == null) {
                                this.assignFailDialog = ConfirmDialog.create(this,
                                        R.layout.dialog_ok_btn_dialog_layout);
                            }

                            this.assignFailDialog.setMessage(R.string.text_e_assign_failed)
                                    .setConfirmListener(v -> onCloseClick(v));

                            this.assignFailDialog.show();
                        } else {
                            Intent gIntent = new Intent(this, TurnOrderContactsActivity.class);
                            gIntent.putExtra("extra_trb_id", this.trbId);
                            gIntent.putExtra("extra_contain_self", 1);
                            gIntent.putExtra("extra_from", this.sourceFrom);
                            startActivityForResult(gIntent, 5);
                        }
                    }

                    // 跳转到聊天页面
                    if (this.showPaperReport) {
                        // This runs independently of the admin branch above, so one tap can do
                        // both.
                        Bundle bundle = new Bundle();
                        RecvInfoModel recvInfo = PrintsDatabaseHelper.getInstance().getRecvInfoDao()
                                .queryRecvInfo(troubleModel.getId(), 1, 1, troubleModel.getId());
                        // Without a stored record, a new one is built with the trouble id as gid.
                        if (recvInfo == null) {
                            recvInfo = new RecvInfoModel();
                            recvInfo.setType(1);
                            recvInfo.setgType(1);
                            recvInfo.setGid(troubleModel.getId());
                        }
                        bundle.putSerializable("extra_recv_info", recvInfo);
                        bundle.putBoolean("extra_from_detail", true);

                        Intent intent = new Intent(this, ChatMsgViewActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                }
                break;
        }
    }
}
