/*
 * Shows the engineer's work menu, with each entry shown or hidden from the qualifications of the
 * current user read from the local database, plus a report-count badge and an income balance
 * filled in from server replies. Every request passes this activity as its callback together with
 * a tag, and onSuccess sends each reply to its handling by that tag. The user-info reply is not
 * parsed here; it only triggers refreshWorkMenu, which reads the user from the database again.
 * refreshWorkMenu also sends the income request when the user has the income qualification, so the
 * balance arrives as a third kind of reply.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.company_account.InComeFlowListActivity;
import com.eldaren.prints.engineer.ui.mall.NiceNoteActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalWorkActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    private LinearLayout statusSettingLayout, notReportLayout, partRecommendLayout, historyWorkLayout;
    private TextView invitePromptTv, notReportCountTv, userStatusTv;
    private TextView accountCashTv;
    private LinearLayout benefitLayout;
    /**
     * Tag passed with the income request and matched in onSuccess to recognise its reply.
     */
    private final String incomeTag = "get_my_in_come";
    private TextView companyAccountCashTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_work);
        initViews();
    }

    private void initViews() {
        setPrintsTitle(R.string.text_personal_work);
        findViewById(R.id.back_iv).setOnClickListener(this);
        statusSettingLayout = (LinearLayout) findViewById(R.id.menu_status_setting_layout);
        notReportLayout = (LinearLayout) findViewById(R.id.menu_not_report_layout);
        partRecommendLayout = (LinearLayout) findViewById(R.id.menu_part_recommend_layout);
        benefitLayout = (LinearLayout) findViewById(R.id.my_benefit_layout);
        historyWorkLayout = (LinearLayout) findViewById(R.id.menu_history_work_layout);

        statusSettingLayout.setOnClickListener(PersonalWorkActivity.this);
        notReportLayout.setOnClickListener(PersonalWorkActivity.this);
        partRecommendLayout.setOnClickListener(PersonalWorkActivity.this);
        benefitLayout.setOnClickListener(PersonalWorkActivity.this);
        historyWorkLayout.setOnClickListener(PersonalWorkActivity.this);

        invitePromptTv = (TextView) findViewById(R.id.invite_prompt_tv);
        notReportCountTv = (TextView) findViewById(R.id.not_report_count_tv);
        userStatusTv = (TextView) findViewById(R.id.user_status_tv);

        accountCashTv = (TextView) findViewById(R.id.account_cash_tv);
        companyAccountCashTv = (TextView) findViewById(R.id.company_account_cash_tv);
        // Runs before any reply has arrived, so the menu first reflects the user already stored in
        // the database.
        refreshWorkMenu();
    }

    /**
     * Public and rerun after each successful user-info reply. It sets the visibility of each menu
     * entry, the status text and, for users with the income qualification, sends a balance
     * request.
     */
    public void refreshWorkMenu() {
        UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        // With no stored user, nothing here changes and every entry keeps its visibility from the
        // layout.
        if (userModel != null) {
            if (userModel.hasIncomeQual()) {// 有收益资质
                // Sent on every refresh, so opening the screen usually issues it twice: once from
                // initViews and again after the user-info reply requested in onResume comes back
                // with task code 0.
                ServerRequests.requestLatestNews(PersonalWorkActivity.this, this, incomeTag);
                benefitLayout.setVisibility(View.VISIBLE);
            } else {
                benefitLayout.setVisibility(View.GONE);
            }
            if (userModel.hasDutyCtrlQual()) {// 有值班
                statusSettingLayout.setVisibility(View.VISIBLE);
            } else {
                statusSettingLayout.setVisibility(View.GONE);
            }
            if (userModel.hasSoluPaperQual()) {// 有完工报表的资质
                notReportLayout.setVisibility(View.VISIBLE);
            } else {
                notReportLayout.setVisibility(View.GONE);
            }
            if (userModel.hasPartRecommendQual()) {// 配件推荐
                partRecommendLayout.setVisibility(View.VISIBLE);
            } else {
                partRecommendLayout.setVisibility(View.GONE);
            }
            if (userModel.hasDispatchQual()) {//历史接单
                historyWorkLayout.setVisibility(View.VISIBLE);
            } else {
                historyWorkLayout.setVisibility(View.GONE);
            }

            // Status 1 selects text_e_me_status_no; every other value, including 0, selects
            // text_e_me_status_yes.
            if (userModel.getStatus() == 1) {
                userStatusTv.setText(R.string.text_e_me_status_no);
            } else {
                userStatusTv.setText(R.string.text_e_me_status_yes);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_status_setting_layout:
                startActivity(new Intent(PersonalWorkActivity.this, WorkStatusSettingActivity.class));
                break;
            case R.id.menu_not_report_layout:
                Navigator.startDidNotSubmitReport(this);
                break;
            case R.id.menu_part_recommend_layout:
                startActivity(new Intent(PersonalWorkActivity.this, NiceNoteActivity.class));
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.my_benefit_layout:
                startActivity(new Intent(PersonalWorkActivity.this, InComeFlowListActivity.class));
                break;
            case R.id.menu_history_work_layout:
                startActivity(new Intent(PersonalWorkActivity.this, HistoryWorkActivity.class));
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int taskCode, String msg, String reqTag) {
        // Task code 0 is handled as success for any tag; any other code shows the server message,
        // or a generic error when the message is empty.
        if (taskCode == 0) {
            if ("get_user_info".equals(reqTag)) {
                refreshWorkMenu();
            } else if ("get_not_submit_report_count".equals(reqTag)) {
                // A missing "num" hides the badge, as does a count of 0 or less; for example num 3
                // shows the badge with the text "3".
                if (jsonObject.has("num")) {
                    try {
                        int count = jsonObject.getInt("num");
                        if (count > 0) {
                            notReportCountTv.setVisibility(View.VISIBLE);
                            notReportCountTv.setText(String.valueOf(count));
                        } else {
                            notReportCountTv.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    notReportCountTv.setVisibility(View.GONE);
                }
            } else if (incomeTag.equals(reqTag)) {
                try {
                    // A missing balance hides the text with INVISIBLE rather than GONE, so its
                    // space in the layout is kept.
                    if (jsonObject.has("my_balance")) {
                        double balance = jsonObject.getDouble("my_balance");
                        accountCashTv.setText(StringFormatter.formatCash(this, balance));
                        accountCashTv.setVisibility(View.VISIBLE);
                    } else {
                        accountCashTv.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showToastRes(R.string.text_server_error);
            } else {
                ToastUtils.showToast(msg);
            }
        }
    }

    /**
     * Left empty, so request failures show no message and leave the screen as it was.
     */
    @Override
    public void onError() {
    }

    @Override
    public void onResume() {
        // Runs every time the activity returns to the foreground, so the menu and the badge are
        // requested again after coming back from any screen opened from this menu.
        super.onResume();
        // 获取用户信息
        ServerRequests.requestUserInfo(PersonalWorkActivity.this, this, "get_user_info");
        // 获取未提交完工工单
        ServerRequests.requestMessageBadge(PersonalWorkActivity.this, this, "get_not_submit_report_count");
    }
}
