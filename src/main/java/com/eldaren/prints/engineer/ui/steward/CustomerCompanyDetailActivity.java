/*
 * Shows one customer company's detail, namely its name and a grid of its stewards, and lets the
 * user share an invite link for it. onCreate reads the factory id and temp flag from the intent
 * and closes the screen if the id is not positive. It then calls initViews to build the views and
 * loadDetail to send the detail request. onSuccess parses the reply with Gson into company and
 * calls bindDetail, which fills the name and the steward adapter and caches the current user. The
 * invite button in onClick works only once company is loaded; until then it shows a toast.
 */
package com.eldaren.prints.engineer.ui.steward;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.steward.ChatMemberAdapter;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.steward.CustomerCompanyModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.util.ShareHelper;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 客户公司详情
 */
public class CustomerCompanyDetailActivity extends BaseActivity
        implements View.OnClickListener, ApiCallback {
    /**
     * Built in initViews with the temp flag and refilled by bindDetail each time a detail reply
     * arrives.
     */
    private ChatMemberAdapter stewardAdapter;//管家列表
    private TextView companyNameView;
    /**
     * Stays null until the first successful detail reply; onClick checks it before building the
     * invite link.
     */
    private CustomerCompanyModel company;
    /**
     * Read from the intent in onCreate; -1 when the extra is missing, and any value of 0 or less
     * ends the screen.
     */
    private int facId;
    private int isTemp;
    private TextView stateView;
    /**
     * Cached by bindDetail; onClick takes the sender's company id from it, or 0 if it is still
     * null.
     */
    private UserModel currentUser;

    private void initViews() {
        setPrintsTitle(R.string.text_steward_customer_detail_title);
        View view = findViewById(R.id.back_layout);
        view.setOnClickListener(this);
        TextView desctv = (TextView) findViewById(R.id.steward_desc_tv);
        stateView = (TextView) findViewById(R.id.steward_state_tv);
        // The description is built as HTML: the service text, then two non-breaking spaces and a
        // second string inside a colored font span.
        desctv.setText(Html.fromHtml(getString(R.string.text_steward_service_desc) +
                "<font color= '#fa9d3b'>&nbsp;&nbsp;" +
                getString(R.string.text_persom_getmore_manager_body_x) + "</font>"));

        companyNameView = (TextView) findViewById(R.id.company_name_tv);

        MyGridView gv_companyGroup = (MyGridView) findViewById(R.id.steward_gv);
        // isTemp must already be read from the intent, so initViews has to run after the extras
        // are parsed in onCreate.
        stewardAdapter = new ChatMemberAdapter(CustomerCompanyDetailActivity.this, 0, isTemp);
        gv_companyGroup.setAdapter(stewardAdapter);

    }

    private void loadDetail() {
        // The button is set on every load, including the reload triggered from onActivityResult.
        setNextButton_Button(R.string.text_invite, R.color.prints_theme_new, this);
        if (isTemp == 1) {
            stateView.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.GONE);
        }
        // The dialog is closed in either onError or onSuccess.
        showDialog(R.string.text_dialog_waiting, false);
        // The tag must match the string that onSuccess compares against, or the reply is ignored.
        ServerRequests.queryFactoryDetailTemp(this, isTemp, facId, this, "get_customer_company_detail");
    }

    private void bindDetail() {
        if (company != null) {
            companyNameView.setText(company.getFac_name());
            List<UserModel> stewards = company.getSteward_list();
            // The steward list is taken as non-null; an empty list falls to the else branch.
            int stewardNum = stewards.size();
            if (company != null && stewardNum != 0) {
                // A full group gives mode 1 with flag 1 (3 stewards of maxnum 3). A partial one
                // gives mode 2 with flag -1 (2 of 3). No stewards gives mode 1 with flag 0.
                if (stewardNum == company.getMaxnum()) {
                    stewardAdapter.setMembers(stewards, 1);
                    stewardAdapter.setGroupInfo(company.getFac_id(), company.getMaxnum(), 1);
                } else {
                    stewardAdapter.setMembers(stewards, 2);
                    stewardAdapter.setGroupInfo(company.getFac_id(), company.getMaxnum(), -1);
                }
            } else {
                stewardAdapter.setMembers(stewards, 1);
                stewardAdapter.setGroupInfo(company.getFac_id(), company.getMaxnum(), 0);
            }
            currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1 with RESULT_OK reloads the detail; other codes are ignored.
                case 1:
                    loadDetail();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                if (company == null) {
                    ToastUtils.showToastRes(R.string.text_refresh_customer_info);
                    return;
                }
                // Stays 0 when no user was cached by bindDetail.
                int companyId = 0;
                if (currentUser != null) {
                    companyId = currentUser.getCompanyid();
                }
                UserModel currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
                String title = getString(R.string.text_invite_customer_title);
                // The format arguments go in this order: company fac id, the sender's company id,
                // then the company's temp flag.
                String url = String.format(AppUrls.FOR_CLIENT_TEST_URL, company.getFac_id(), companyId, company
                        .getFactory_is_temp());
                // The dialog title uses the user's alias when it is non-empty, and the company
                // name otherwise.
                ShareHelper.showShareDialog(this, url, true, title,
                        getString(R.string.text_custom_detail_share_dialog_title,
                                TextUtils.isEmpty(currentUser.getCalias()) ?
                                        currentUser.getCompanyName() : currentUser.getCalias()),
                        getString(R.string.text_share_group_body),
                        this.currentUser.getAv(), R.mipmap.ic_launcher, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_company_detail);
        Intent intent = getIntent();
        if (intent != null) {
            facId = intent.getIntExtra("extra_fac_id", -1);
            isTemp = intent.getIntExtra("factory_is_temp", -1);
        }
        if (facId <= 0) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }
        initViews();
        loadDetail();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject jsonObj, int status, String info, String tag) {
        closeDialog();
        if (status == 0) {
            if ("get_customer_company_detail".equals(tag)) {
                Gson gson = new Gson();
                // The whole response object is mapped onto the model, not a nested key.
                company = gson.fromJson(jsonObj.toString(), CustomerCompanyModel.class);
                bindDetail();
            }
        } else {
            // Used for any status not listed below.
            int errorString = R.string.text_error_server_error;
            if ("get_customer_company_detail".equals(tag)) {
                switch (status) {
                    case -1:
                        errorString = R.string.text_extra_error;
                        break;
                    case -2:
                        errorString = R.string.text_set_steward_no_company;
                        break;
                    // Status -5 closes the screen as well; the toast below is still shown.
                    case -5:
                        errorString = R.string.text_error_no_qual;
                        finish();
                        break;
                }
                ToastUtils.showToastRes(errorString);
            }
        }
    }
}
