/*
 * Lists the companies this user has served, fetched from the server, and in select mode returns a
 * tapped company to the caller. onCreate reads the select flag and title from the intent before
 * initViews, because initViews uses the title. It then shows a waiting dialog and sends the
 * request. The reply arrives in onSuccess or onError, and both close that dialog. The list field
 * starts empty and is replaced by the parsed reply.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.CompanyListAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.CompanyModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 功能：设备工程师已服务过的客户页面<br>
 */
public class CustomersHaveServedActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ApiCallback {

    /**
     * Set only from the intent; when false, tapping a row does nothing.
     */
    private boolean selectMode = false;

    private int titleRes = R.string.text_customers_have_served_title;

    /**
     * Given to the adapter while empty, then replaced in onSuccess by a new list from Gson and
     * passed again through setCompanies.
     */
    private List<CompanyModel> companyList = new CopyOnWriteArrayList<CompanyModel>();

    private CompanyListAdapter companyAdapter;

    private void initViews() {
        setPrintsTitle(titleRes);
        findViewById(R.id.back_layout).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.customers_list);
        companyAdapter = new CompanyListAdapter(this, companyList);
        listView.setAdapter(companyAdapter);
        listView.setOnItemClickListener(this);
    }

    private void requestServedList() {
        showDialog(R.string.text_dialog_waiting, false);
        // The request carries an action tag, but onSuccess does not check it.
        ServerRequests.requestCompanyStatus(this, this, "get_served_list");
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customers_have_served);
        Intent extras = getIntent();
        if (extras != null) {
            selectMode = extras.getBooleanExtra("extra_is_select_model", false);
            int resId = extras.getIntExtra("extra_page_title",
                    R.string.text_customers_have_served_title);
            titleRes = resId;
        }
        initViews();
        requestServedList();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (selectMode) {
            Adapter adapter = parent.getAdapter();
            // Reads the row through the ListView's adapter, so the returned model is the one shown
            // at that index.
            CompanyModel model = (CompanyModel) adapter.getItem(index);
            Intent data = new Intent();
            data.putExtra("return_extra_selected_company", model);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onSuccess(JSONObject response, int responseCode, String message, String actionTag) {
        closeDialog();
        if (responseCode == 0) {
            // A success reply without a list key leaves the list unchanged and shows no message.
            if (response.has("list")) {
                try {
                    Gson gson = new Gson();
                    String listText = response.getString("list");
                    // Gson returns null for a JSON null, which the check below treats like an
                    // empty list.
                    companyList = gson.fromJson(listText, new CompanyListType(this).getType());
                    companyAdapter.setCompanies(companyList);
                    // 提示用户无已服务的客户
                    if (companyList == null || companyList.size() == 0) {
                        ToastUtils.showToastRes(R.string.text_customers_have_no_served_company);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Codes -1 to -5 map to specific messages; any other non-zero code, such as -6 or 1,
            // keeps the generic server-error text.
            int errorRes = R.string.text_server_error;
            switch (responseCode) {
                case -1:
                    errorRes = R.string.text_extra_error;
                    break;
                case -2:
                    errorRes = R.string.text_error_no_qual;
                    break;
                case -3:
                    errorRes = R.string.text_error_company_not_exists;
                    break;
                case -4:
                    errorRes = R.string.text_error_insufficient_balance;
                    break;
                case -5:
                    errorRes = R.string.text_error_customer_company_not_exists;
                    break;
            }
            ToastUtils.showToastRes(errorRes);
        }
    }
}
