/*
 * Lets the user pick a company or a share target, and returns the choice to the calling screen
 * through setResult before finishing. It starts by loading the companies already served, tagged
 * "get_served_list". Replies tagged "select_company_name" replace the list with search results and
 * show a search title. Both kinds of reply refill the same companies list the adapter was built
 * with and pass the typed name to updateList. Tapping a company returns it under
 * "return_extra_selected_company", while each share row returns choose type 1 with its own share
 * type number.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.account.CompanySearchAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.CompanyModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendCompanyActivity extends BaseActivity implements View.OnClickListener, AdapterView
        .OnItemClickListener, ApiCallback {

    private ListView companyList;
    private CompanySearchAdapter companyAdapter;
    private EditText companyNameEdit;
    ImageView clearIcon;
    int searchCount;
    /**
     * Created in onCreate before initViews, because the adapter is built on this same list and
     * later replies fill it in place.
     */
    private List<CompanyModel> companies;
    private TextView titleText;

    /**
     * Every share row returns choose type 1; the share type is the number each row passes from
     * onClick (1, 0, 2 or 3).
     */
    private void shareTo(int type) {
        Intent data = new Intent();
        data.putExtra("return_extra_choose_type", 1);
        data.putExtra("return_extra_share_type", type);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    //加载所有服务过的公司列表接口
    final void loadServedCompanies() {
        // The reply arrives tagged "get_served_list" and replaces whatever list is showing, search
        // results included.
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.requestCompanyStatus(this, this, "get_served_list");
    }

    private void initViews() {
        setPrintsTitle(R.string.text_mall_part_recommend);
        findViewById(R.id.back_layout).setOnClickListener(this);
        companyNameEdit = (EditText) findViewById(R.id.input_company_name_actv);
        clearIcon = (ImageView) findViewById(R.id.clear_company_name_iv);
        clearIcon.setOnClickListener(this);
        companyNameEdit.addTextChangedListener(new RecommendCompanyTextWatcher(this));
        companyList = (ListView) findViewById(R.id.company_list);
        companyList.setOnItemClickListener(this);
        companyAdapter = new CompanySearchAdapter(this, companies, false);
        companyList.setAdapter(companyAdapter);
        titleText = (TextView) findViewById(R.id.recommend_title_tv);
        findViewById(R.id.share_timeline_layout).setOnClickListener(this);
        findViewById(R.id.share_wechat_layout).setOnClickListener(this);
        findViewById(R.id.share_qq_layout).setOnClickListener(this);
        findViewById(R.id.share_qzone_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_timeline_layout:
                shareTo(1);
                break;
            case R.id.share_wechat_layout:
                shareTo(0);
                break;
            case R.id.share_qq_layout:
                shareTo(2);
                break;
            case R.id.share_qzone_layout:
                shareTo(3);
                break;
            // Clearing the name also reloads the served list, so the screen returns to its
            // starting content.
            case R.id.clear_company_name_iv:
                companyNameEdit.setText("");
                loadServedCompanies();
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_company);
        companies = new ArrayList<>();
        initViews();
        loadServedCompanies();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes companies directly, which relies on the adapter rows being in the same
        // order as this list.
        CompanyModel company = companies.get(position);
        Intent data = new Intent();
        data.putExtra("return_extra_selected_company", company);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onSuccess(JSONObject json, int errno, String errMsg, String tag) {
        closeDialog();
        if (errno == 0) {
            if ("select_company_name".equals(tag)) {
                if (json.has("list")) {
                    // Cleared before parsing, so a parse failure leaves companies empty rather
                    // than holding the old rows.
                    companies.clear();
                    try {
                        List<CompanyModel> temp = new Gson().fromJson(json.getString("list"),
                                new RecommendCompanyListType
                                        (this).getType());
                        companies.addAll(temp);
                        companyAdapter.updateList(companies, companyNameEdit.getText().toString()
                                .toCharArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The search title is shown even when no company matched.
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(R.string.text_recommend_search_result);
                }
            } else if ("get_served_list".equals(tag)) {
                if (json.has("list")) {
                    companies.clear();
                    try {
                        List<CompanyModel> temp = new Gson().fromJson(json.getString("list"),
                                new RecommendCompanyListTypeAlt(this).getType());
                        companies.addAll(temp);
                        companyAdapter.updateList(companies, companyNameEdit.getText().toString()
                                .toCharArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The served title shows only when at least one company came back; otherwise
                    // it is hidden but still takes up its space.
                    if (companies != null && companies.size() > 0) {
                        titleText.setVisibility(View.VISIBLE);
                        titleText.setText(R.string.text_customers_have_served_title);
                    } else {
                        titleText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            // Only failures of the served list are reported; a failed search shows no message.
            if ("get_served_list".equals(tag)) {
                int strRes = R.string.text_extra_error;
                switch (errno) {
                    case -5:
                        strRes = R.string.text_error_customer_company_not_exists;
                        break;
                    case -4:
                        strRes = R.string.text_error_insufficient_balance;
                        break;
                    case -3:
                        strRes = R.string.text_error_company_not_exists;
                        break;
                    case -2:
                        strRes = R.string.text_error_no_qual;
                        break;
                    case -1:
                        strRes = R.string.text_extra_error;
                        break;
                    default:
                        strRes = R.string.text_server_error;
                        break;
                }
                ToastUtils.showToastRes(strRes);
            }
        }
    }
}
