/*
 * Shows the final solution of one trouble: a header for the person who confirmed it, the online
 * and offline repair reports, and any attached pictures. Each onResume, and each return from a
 * started screen, calls loadSolu, which sends a request tagged "get_trouble_solu". onSuccess reads
 * the "consume_time", "ensure", "solulist", "status" and "pic" fields and passes them to bindSolu,
 * which rebuilds the views. Calling the header person or a report author goes through
 * showCallConfirm and then callTrace, which reports the call, queues it locally, or just dials.
 * consumeTime is shared state, so onSuccess sets it before bindSolu and createReportView read it.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.adapter.ImageGridAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AccountUtils;
import com.eldaren.prints.engineer.util.DeviceInfo;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.TimeFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.eldaren.prints.engineer.models.TroubleReportModel;
import com.eldaren.prints.engineer.models.TroubleSoluModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.AutoLineLayout;
import com.eldaren.prints.engineer.ui.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障最终解决方案
 */
public class TroubleSoluActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    public static final String TAG = TroubleSoluActivity.class.getSimpleName();

    /**
     * Read from "extra_trouble_model_id". 0 means the extra is missing. It is the id sent with
     * every request and passed to the detail and paper-report screens.
     */
    int troubleId;
    /**
     * When true, the detail button is shown, and a successful paper report (request code 2) also
     * closes this screen.
     */
    private boolean fromMainCheck = false;
    /**
     * When true and the solution has no pictures, bindSolu shows the submit-paper-report button.
     */
    private boolean showPaperReport;

    /**
     * First entry of the "ensure" list. It stays null until a load succeeds, so before that the
     * header call icon does nothing.
     */
    private TroubleSoluModel soluModel;

    // 顶部最终解决方案
    private RelativeLayout topInfoLayout;
    private ImageView tracePersonIcon;
    private ImageView roleIcon;
    private TextView tracePersonNameText;
    private TextView traceTimeText;
    private TextView traceTitleText;
    private TextView traceMsgText;

    private TextView repairTimeText;

    private TextView noReportText;

    private LinearLayout onlineReportsLayout;
    private LinearLayout offlineReportsLayout;

    private LinearLayout picLayout;
    private MyGridView picGrid;

    private Button detailButton;

    private ConfirmDialog confirmDialog;

    /**
     * Used only by createReportView to size tag padding from the screen width. It is assigned in
     * onCreate, so report views can only be built after onCreate.
     */
    private WindowManager windowManager;
    /**
     * Repair duration from "consume_time", defaulting to 0. bindSolu and createReportView both
     * format it.
     */
    private long consumeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trouble_solu);
        initViews();

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to 0 / false, and an id of 0 ends the screen below.
            troubleId = intent.getIntExtra("extra_trouble_model_id", 0);
            fromMainCheck = intent.getBooleanExtra("extra_from_main_check", false);
            showPaperReport = intent.getBooleanExtra("extra_show_paper_report", false);
        }
        if (fromMainCheck) {
            detailButton.setVisibility(View.VISIBLE);
            detailButton.setOnClickListener(this);
        } else {
            detailButton.setVisibility(View.GONE);
        }
        // Without a valid trouble id every request would be meaningless, so the user is told and
        // the activity finishes.
        if (troubleId == 0) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        }
    }

    /**
     * 创建一条报告的视图
     */
    private View createReportView(int index, TroubleReportModel model) {
        View retView = null;
        // A null model yields null, and bindSolu skips null views instead of adding them.
        if (model == null) {
            return retView;
        }
        int uid = model.getUid();
        int offline = model.getOffline();
        retView = View.inflate(this, R.layout.view_report_item, null);
        TextView titleText = (TextView) retView.findViewById(R.id.trouble_report_title_tv);
        ImageView avatarIcon = (ImageView) retView.findViewById(R.id.report_person_icon_iv);
        ImageView callIcon = (ImageView) retView.findViewById(R.id.report_call_icon_iv);
        TextView nameText = (TextView) retView.findViewById(R.id.report_person_name_tv);
        ImageView roleIcon = (ImageView) retView.findViewById(R.id.role_icon_iv);
        TextView timeText = (TextView) retView.findViewById(R.id.report_time_tv);
        TextView phenomText = (TextView) retView.findViewById(R.id.report_phenom_tv);
        TextView tipReasonText = (TextView) retView.findViewById(R.id.report_reason_tv);
        TextView tipSoluText = (TextView) retView.findViewById(R.id.report_solu_tv);
        LinearLayout typeLayout = (LinearLayout) retView.findViewById(R.id.report_trouble_type_parent_layout);
        AutoLineLayout keywordsLayout = (AutoLineLayout) retView.findViewById(R.id.autolinelayout);
        LinearLayout layout0 = (LinearLayout) retView.findViewById(R.id.trouble_type_layout);
        LinearLayout layout1 = (LinearLayout) retView.findViewById(R.id.trouble_kw_layout);
        TextView timeTextReport = (TextView) retView.findViewById(R.id.repair_time_tv_report_tiem);

        // The duration label is filled only for a positive consumeTime. Offline reports keep it
        // visible only then, and online reports always hide it.
        if (consumeTime > 0) {
            timeTextReport.setText(TimeFormatter.formatDuration(consumeTime));
        }
        // offline is 1 for an offline repair and 0 for an online one. Any other value leaves the
        // title and duration label as the layout defines them.
        if (offline == 1) {// 线下维修
            if (consumeTime <= 0) {
                timeTextReport.setVisibility(View.GONE);
            }
            titleText.setText(getString(R.string.text_report_offline_title));
            titleText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_offline_report, 0, 0, 0);
        } else if (offline == 0) {// 线上维修
            timeTextReport.setVisibility(View.GONE);
            titleText.setText(getString(R.string.text_report_online_title));
            titleText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_online_report, 0, 0, 0);
        }
        // The uid is captured, so tapping the call icon opens the confirm dialog for this report's
        // author.
        View.OnClickListener listener = v -> callReportPerson(model, uid, v);
        callIcon.setOnClickListener(listener);
        roleIcon.setImageResource(AccountUtils.getCompanyIconRes(uid));
        String phenom = model.getPhenom();
        // Each text field may contain HTML. Null or empty values render as an empty string, not as
        // text from the layout.
        phenomText.setText(Html.fromHtml(TextUtils.isEmpty(phenom) ? "" : phenom));
        String reason = model.getReason();
        tipReasonText.setText(Html.fromHtml(TextUtils.isEmpty(reason) ? "" : reason));
        String solu = model.getSolu();
        tipSoluText.setText(Html.fromHtml(TextUtils.isEmpty(solu) ? "" : solu));
        ImageLoader.getInstance().loadAvatar(model.getAv(), avatarIcon, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        String name = model.getName();
        nameText.setText(name == null ? "" : name);
        String time = model.getCtime();
        timeText.setText(time == null ? "" : time);
        String rtype = model.getRtype();
        // Tag spacing scales with the screen. For example, a width of 1080 gives padding 1080/50 =
        // 21 and margin 1080/60 = 18.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int paddingWidth = screenWidth / 50;
        int marginWidth = screenWidth / 60;
        // rtype is a comma-separated list of codes. "0", "1" and "2" map to machinery, electric
        // and crafts, and any other code shows the unknown label, so "0,2" adds two tags. An empty
        // string still splits into one entry and shows one unknown tag; only a string of commas
        // gives zero entries.
        if (rtype != null) {
            String[] rtypes = rtype.split(",");
            if (rtypes.length == 0) {
                layout0.setVisibility(View.GONE);
            } else {
                layout0.setVisibility(View.VISIBLE);
                for (String s : rtypes) {
                    TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_add_button, null);
                    int resString = R.string.text_trouble_type_unknown;
                    if ("0".equals(s)) {
                        resString = R.string.text_trouble_type_0_machinery;
                    } else if ("1".equals(s)) {
                        resString = R.string.text_trouble_type_1_electric;
                    } else if ("2".equals(s)) {
                        resString = R.string.text_trouble_type_2_crafts;
                    }

                    textView.setText(resString);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setPadding(paddingWidth, 10, paddingWidth, 10);
                    params.setMargins(0, 0, marginWidth, 0);
                    textView.setClickable(false);
                    // Tags are shown in the selected state but cannot be clicked, so they act as
                    // labels only.
                    textView.setSelected(true);
                    typeLayout.addView(textView, params);
                }
            }
        }

        String keywords = model.getKw();
        if (keywords != null) {
            // String.split treats markSymbol as a regular expression, so the separator must be
            // written in regex form.
            String[] kws = keywords.split(AppState.markSymbol);// 分割符
            if (kws.length == 0) {
                layout1.setVisibility(View.GONE);
            } else {
                layout1.setVisibility(View.VISIBLE);
                for (String s : kws) {
                    TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_add_button, null);
                    textView.setText(s);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setPadding(paddingWidth, 10, paddingWidth, 10);
                    // Keyword tags get vertical margins, unlike type tags, so rows wrapped by the
                    // auto-line layout do not touch.
                    params.setMargins(0, 10, marginWidth, 10);
                    textView.setClickable(false);
                    textView.setSelected(true);
                    keywordsLayout.addView(textView, params);
                }
            }
        }

        return retView;
    }

    private void initViews() {
        setPrintsTitle(R.string.text_final_solution);
        findViewById(R.id.back_layout).setOnClickListener(this);
        if (showPaperReport) {
            setNextButton_Button(R.string.text_submit_paper_report, R.color.prints_theme_new, this);
        }

        topInfoLayout = (RelativeLayout) findViewById(R.id.solu_top_info_layout);
        tracePersonIcon = (ImageView) findViewById(R.id.trace_persion_icon_iv);
        // A default avatar is shown until bindSolu loads the real one.
        ImageLoader.getInstance().loadAvatar(null, tracePersonIcon, R.mipmap.icon_default_user_avatar,
                R.mipmap.icon_default_user_avatar, true);
        roleIcon = (ImageView) findViewById(R.id.role_icon_iv);
        tracePersonNameText = (TextView) findViewById(R.id.trace_persion_name_tv);
        traceTimeText = (TextView) findViewById(R.id.trace_time_tv);
        ImageView iv1 = (ImageView) findViewById(R.id.trace_call_icon_iv);
        iv1.setOnClickListener(this);
        traceTitleText = (TextView) findViewById(R.id.trace_title_tv);

        traceMsgText = (TextView) findViewById(R.id.trace_msg_tv);

        detailButton = (Button) findViewById(R.id.view_trouble_detail_btn);

        noReportText = (TextView) findViewById(R.id.no_report_tv);

        findViewById(R.id.trace_call_icon_iv).setOnClickListener(this);

        onlineReportsLayout = (LinearLayout) findViewById(R.id.online_reports_parent_layout);
        offlineReportsLayout = (LinearLayout) findViewById(R.id.offline_reports_parent_layout);

        picLayout = (LinearLayout) findViewById(R.id.view_image_layout);
        picGrid = (MyGridView) findViewById(R.id.view_iamge_gv);
        repairTimeText = (TextView) findViewById(R.id.repair_time_tv_solu);
    }

    /**
     * 回访，反馈电话联系情况
     */
    private void reportCallTrace(int receiverUid, String number, int phoneWay) {
        showDialog(getString(R.string.text_dialog_waiting), false);
        ServerRequests.reportTroubleOperation(this, troubleId, receiverUid, phoneWay, new TroubleSoluRequestCallback(
                this, number, receiverUid), "report_call_trace");
    }

    void callTrace(int receiverUid, String number, View v) {
        // A failure to dismiss the dialog is only logged, so the call still proceeds.
        try {
            confirmDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // optCode[1] equal to 1 selects the reporting path, and optCode[0] is sent as the phone
        // way.
        int[] optCode = UserModel.getOptCode(receiverUid);
        boolean isRemember = optCode[1] == 1;

        if (isRemember) {
            // 如果有网络
            if (DeviceInfo.isNetworkFast(this)) {
                // 去上报
                reportCallTrace(receiverUid, number, optCode[0]);
            } else {
                PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().insertReport(troubleId, receiverUid);
                PhoneUtils.callPhone(this, number);
            }
        } else {
            // When no option is remembered, the number is dialed without any record.
            PhoneUtils.callPhone(this, number);
        }
    }

    void callReportPerson(TroubleReportModel model, int receiverUid, View v) {
        showCallConfirm(model.getName(), receiverUid, model.getTel());
    }

    private void bindSolu(TroubleSoluModel soluModel, ArrayList<TroubleReportModel> reports, String[] pics, int troubleStatus) {

        // Without a solution only the header is hidden. The report, picture and empty-text views
        // keep their current state.
        if (soluModel == null) {
            topInfoLayout.setVisibility(View.GONE);
        } else {
            String consumeTimeStr = TimeFormatter.formatDuration(consumeTime);
            repairTimeText.setText(consumeTimeStr);
            topInfoLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadAvatar(soluModel.getAv(), tracePersonIcon, R.mipmap.icon_default_user_avatar,
                    R.mipmap.icon_default_user_avatar, true);
            String name = soluModel.getName();
            tracePersonNameText.setText(name == null ? "" : name);
            String time = soluModel.getCtime();
            traceTimeText.setText(time == null ? "" : time);
            String status = soluModel.getStatus();
            traceTitleText.setText(status == null ? "" : status);

            // Stays true only if there are no reports and no pictures. This decides whether the
            // no-report text can appear.
            boolean emptyReportList = true;
            // loadSolu runs on every resume, so old report views must be cleared first. Otherwise
            // each reload would duplicate every report.
            onlineReportsLayout.removeAllViews();
            offlineReportsLayout.removeAllViews();
            if (reports != null && reports.size() > 0) {
                emptyReportList = false;
                boolean hasOnlineReport = false;
                boolean hasOfflineReport = false;
                for (int i = 0; i < reports.size(); i++) {
                    TroubleReportModel reportModel = reports.get(i);
                    View view = createReportView(i, reportModel);

                    if (view == null) {
                        continue;
                    }
                    // Only offline == 0 counts as online. Every other value, including unexpected
                    // ones, goes to the offline list.
                    if (reportModel.getOffline() == 0) {// 线上报告
                        onlineReportsLayout.addView(view);
                        hasOnlineReport = true;
                    } else {// 线下报告
                        offlineReportsLayout.addView(view);
                        hasOfflineReport = true;
                    }
                }
                if (hasOnlineReport) {
                    onlineReportsLayout.setVisibility(View.VISIBLE);
                }
                if (hasOfflineReport) {
                    offlineReportsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                onlineReportsLayout.setVisibility(View.GONE);
                offlineReportsLayout.setVisibility(View.GONE);
            }

            // Pictures also count as content. When they are present, the next button is hidden;
            // when absent, it is offered again if showPaperReport is set.
            if (pics != null && pics.length > 0) {
                emptyReportList = false;
                picLayout.setVisibility(View.VISIBLE);
                ImageGridAdapter adapter = new ImageGridAdapter(this, pics);
                picGrid.setAdapter(adapter);
                // The lambda captures this load's array, so a tap opens the viewer on the pictures
                // currently shown.
                picGrid.setOnItemClickListener((parent, view, position, id) -> onPicItemClick(pics, parent, view,
                        position, id));
                hideNextButton();
            } else {
                picLayout.setVisibility(View.GONE);
                if (showPaperReport) {
                    setNextButton_Button(R.string.text_submit_paper_report, R.color.prints_theme_new, this);
                }
            }

            if (emptyReportList) {
                // Status 2 hides the no-report text even when nothing is listed. The -1 that
                // onSuccess uses for a missing status shows it.
                if (troubleStatus == 2) {
                    noReportText.setVisibility(View.GONE);
                } else {
                    noReportText.setVisibility(View.VISIBLE);
                }
            } else {
                noReportText.setVisibility(View.GONE);
            }

            int roleUid = soluModel.getUid();
            roleIcon.setImageResource(AccountUtils.getCompanyIconRes(roleUid));

        }
    }

    private void showCallConfirm(String username, int receiverUid, String number) {
        // The dialog is created once and reused. Each call replaces its title, number and confirm
        // action, so the last caller wins.
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.create(this);
        }
        String message = getString(R.string.text_report_call_confirm, username);
        confirmDialog.setTitle(message).setMessage(number)
                .setConfirmListener(v -> callTrace(receiverUid, number, v));
        confirmDialog.show();
    }

    final void onPicItemClick(String[] pics, AdapterView<?> parent, View view, int position, long id) {
        // Opens the viewer on the full array, starting at the tapped position.
        Navigator.startViewImageArray(this, "", pics, position, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            case R.id.view_trouble_detail_btn:
                Intent detailIntent = new Intent(this, WorkDetailActivity.class);
                detailIntent.putExtra("extra_trouble_id", troubleId);
                startActivity(detailIntent);

                break;
            case R.id.next_step_layout:
                // Request code 2 is the one onActivityResult checks to reload and possibly finish.
                Intent paperRepairReportIntent = new Intent(this, SubmitPaperReportActivity.class);
                paperRepairReportIntent.putExtra("extra_trouble_model_id", troubleId);
                startActivityForResult(paperRepairReportIntent, 2);
                break;
            case R.id.trace_call_icon_iv:
                // Ignored until a solution has loaded with a non-empty phone number.
                if (soluModel != null && !TextUtils.isEmpty(soluModel.getTel())) {
                    showCallConfirm(soluModel.getName(), soluModel.getUid(), soluModel.getTel());
                }
                break;
            default:
                break;
        }
    }

    private void loadSolu() {
        // Shows a wait dialog that onSuccess or onError closes. The response is routed by the
        // "get_trouble_solu" tag.
        showDialog(getString(R.string.text_dialog_waiting), false);
        ServerRequests.requestTroubleTrace(this, troubleId, this, "get_trouble_solu");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled result with any request code also triggers a reload.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                loadSolu();

                // When opened from the main check, a submitted paper report ends this screen after
                // starting the reload.
                if (fromMainCheck) {
                    finish();
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            loadSolu();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSolu();
    }

    @Override
    public void onSuccess(JSONObject responseJson, int retcode, String error, String tag) {
        closeDialog();
        // A non-zero retcode only shows a toast for this tag, leaving the screen as it was.
        if (retcode == 0) {// 成功
            if ("get_trouble_solu".equals(tag)) {
                ArrayList<TroubleSoluModel> soluList = null;
                ArrayList<TroubleReportModel> reportList = null;
                try {
                    // Set first, so the report views built in bindSolu see this load's duration.
                    consumeTime = JsonUtils.getIntFromJson(responseJson, "consume_time", 0);
                    soluList = new Gson().fromJson(responseJson.getString("ensure"),
                            new TroubleSoluListToken(this).getType());

                    // An empty "ensure" list hides the header and returns without binding, so
                    // reports and pictures from an earlier load stay on screen.
                    if (soluList == null || soluList.size() <= 0) {
                        topInfoLayout.setVisibility(View.GONE);
                        return;
                    }
                    soluModel = soluList.get(0);
                    topInfoLayout.setVisibility(View.VISIBLE);
                    reportList = new Gson().fromJson(responseJson.getString("solulist"),
                            new TroubleReportListToken(this).getType());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // -1 marks a missing status, which bindSolu treats as not solved.
                int ustatus = -1;
                try {
                    ustatus = responseJson.getInt("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String[] pics = null;
                try {
                    if (responseJson.has("pic")) {
                        pics = new Gson().fromJson(responseJson.get("pic").toString(),
                                String[].class);
                    }
                    // Empty picture names are dropped. For example, ["a", "", "b"] becomes ["a",
                    // "b"], and an all-empty array becomes null so the picture area is hidden.
                    List<String> temp = new ArrayList<String>();
                    if (pics != null && pics.length > 0) {
                        for (String m : pics) {
                            if (!TextUtils.isEmpty(m)) {
                                temp.add(m);
                            }
                        }
                    }
                    int len = temp.size();
                    if (len > 0) {
                        pics = temp.toArray(new String[len]);
                    } else {
                        pics = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bindSolu(soluModel, reportList, pics, ustatus);
            }
        } else {// 失败
            if ("get_trouble_solu".equals(tag)) {
                ToastUtils.showToastRes(R.string.text_e_get_trouble_solu_failed);
            }
        }
    }

    @Override
    public void onError() {
        // Only the wait dialog is closed. The screen keeps whatever it showed before.
        closeDialog();
    }
}
