/*
 * Lists the customer companies available to pick, with a search header row and a letter side bar,
 * and hands the chosen company back to the caller through setResult. The list is requested every
 * time the activity resumes. onSuccess parses "fac_list", stores a pinyin form of each name and
 * feeds the adapter, or else shows the empty layout. When useIn is 1, a pick is first checked with
 * the server under "get_paper_credit_cid_can" and is returned only if the reply allows it;
 * otherwise it is returned at once. A title button opens the add-customer screen.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.steward.StewardCustomersAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.steward.CustomerCompanyModel;
import com.eldaren.prints.engineer.models.steward.CustomersModels;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.PinyinUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {

    /**
     * 公司名称列表
     */
    private ListView customerListView;
    /**
     * 空页面
     */
    private LinearLayout emptyLayout;
    /**
     * 公司名称列表适配器
     */
    private StewardCustomersAdapter customerAdapter;
    /**
     * 公司名称列表
     */
    private List<CustomerCompanyModel> companyList;

    private FrameLayout dataLayout;
    /**
     * 使用来源
     */
    private int useIn;

    /**
     * Kept between the click and the check reply, since onSuccess returns this company when
     * can_send is 1.
     */
    private CustomerCompanyModel selectedCompany;

    private CustomersModels customersModels = new CustomersModels();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);

        Intent intent = getIntent();
        if (intent != null) {
            useIn = intent.getIntExtra("extra_use_in", -1);
        }

        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        setPrintsTitle(R.string.text_steward_customer_list_title);
        findViewById(R.id.back_layout).setOnClickListener(this);
        // The title's next button reaches the next_step_layout case of onClick (add a customer).
        setNextButton_Button(R.string.text_add_customer, this);

        customerListView = (ListView) findViewById(R.id.customer_list);
        // The search row becomes position 0 of the list. For that reason onItemClick treats
        // position 0 as the search entry, and scrollToSection must shift adapter positions by the
        // header count.
        customerListView.addHeaderView(View.inflate(this, R.layout.view_search_item, null), null, true);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        customerAdapter = new StewardCustomersAdapter(this);
        customerListView.setAdapter(customerAdapter);
        customerListView.setOnItemClickListener(this);

        dataLayout = (FrameLayout) findViewById(R.id.data_layout);
        TextView indexTv = (TextView) findViewById(R.id.index_tv);
        SideBar sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBar.setTextView(indexTv);
        sideBar.setOnTouchingLetterChangedListener(CustomerTextCallback.create(this));
    }

    /**
     * Passes the id, name, temp flag and steward value back in the result extras, then closes.
     */
    private void returnSelectedCompany(CustomerCompanyModel company) {
        Intent data = new Intent();
        data.putExtra("return_extra_company_id", company.getFac_id());
        data.putExtra("return_extra_company_name", company.getFac_name());
        data.putExtra("return_extra_company_is_temp", company.getFactory_is_temp());
        data.putExtra("return_extra_company_is", company.getSteward());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Only the first character is used, and -1 means no section matches, so the list stays put.
     * Example: with one header, adapter position 3 selects list row 4.
     */
    void scrollToSection(String s) {
        int location = customerAdapter.getPositionForSection(s.charAt(0));
        if (location != -1) {
            customerListView.setSelection(location + customerListView.getHeaderViewsCount());
        }
    }

    private void requestCustomerList() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.requestRepairConfig(this, this, "get_customer_list");
    }

    private void reloadCustomers() {
        // The reply goes to a separate callback object built with this activity rather than to
        // this activity directly.
        ServerRequests.requestUserInfo(this, new CustomerQualCallback(this), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 111 refreshes the data, and code 1 forwards the returned intent unchanged to this
        // activity's own caller and closes. Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            if (111 == requestCode) {
                reloadCustomers();
            } else if (requestCode == 1) {
                if (null != data) {
                    setResult(RESULT_OK, data);
                    finish();
                }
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
                startActivity(new Intent(this, AddCustomerActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // The two calls differ only in the fifth argument, which follows useIn (1 or 0).
            if (useIn == 1) {
                Navigator.startSearchFromList(this, companyList, 0,
                        true, 1, true, 1);
            } else {
                Navigator.startSearchFromList(this, companyList, 0,
                        true, 0, true, 1);
            }

        } else {
            // parent.getAdapter() is the header-wrapping adapter the ListView builds once a header
            // is added, so position is passed as is, with no need to subtract the header.
            selectedCompany = (CustomerCompanyModel) parent.getAdapter().getItem(position);
            if (selectedCompany != null) {
                if (useIn == 1) {
                    ServerRequests.queryCityInfo(this, selectedCompany.getFac_id(),
                            this, "get_paper_credit_cid_can");
                } else {
                    returnSelectedCompany(selectedCompany);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate reloads the list after returning from the
        // add-customer screen or any other activity.
        requestCustomerList();
    }

    @Override
    public void onSuccess(JSONObject responseContent, int code, String msg, String requestCode) {
        closeDialog();
        if (code == 0) {
            if ("get_customer_list".equals(requestCode)) {
                String listStr = null;
                if (responseContent.has("fac_list")) {
                    try {
                        listStr = responseContent.getString("fac_list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // An absent key or a JSON error leaves listStr null and takes this branch, with a
                // toast. A parsed list that is empty shows the empty layout without one.
                if (TextUtils.isEmpty(listStr)) {
                    ToastUtils.showToastRes(R.string.text_steward_customer_empty);
                    dataLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    companyList = new Gson().fromJson(listStr, new CustomerCompanyListToken(this).getType());
                    if (companyList == null || companyList.size() == 0) {
                        dataLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    for (CustomerCompanyModel company : companyList) {
                        String comName = company.getFac_name();
                        // The pinyin form is stored on each company before the list reaches the
                        // adapter, so the adapter receives names that already carry it.
                        company.setNamePinyin(PinyinUtils.getInstance().getPinyin(comName));
                    }
                    customersModels.setContactList(companyList);
                    customerAdapter.setData(customersModels, false);
                    dataLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
            } else if ("get_paper_credit_cid_can".equals(requestCode)) {
                try {
                    int can = responseContent.getInt("can_send");
                    // Values other than 0 and 1 do nothing, and a missing can_send only logs the
                    // JSONException.
                    if (can == 0) {
                        ToastUtils.showToastRes(R.string.text_select_company_not);
                    } else if (can == 1) {
                        returnSelectedCompany(selectedCompany);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("get_customer_list".equals(requestCode)) {
            // For the list request, code -1 shows the no-qualification message and every other
            // failure code shows the generic server error.
            int errorMsg = -1 == code ? R.string.text_error_no_qual : R.string.text_error_server_error;
            ToastUtils.showToastRes(errorMsg);
        } else if ("get_paper_credit_cid_can".equals(requestCode)) {
            // A failed check stays silent unless the code is -1.
            if (-1 == code) {
                ToastUtils.showToastRes(R.string.text_recommend_search_result_no_exies);
            }
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }
}
