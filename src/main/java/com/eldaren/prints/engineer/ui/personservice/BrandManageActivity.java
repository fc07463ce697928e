/*
 * Lists the user's regular service brands and opens a brand's detail page on tap. The list is
 * fetched through requestUserSettings on every onResume, so coming back from the detail page
 * reloads it. The "mf_list" array in a successful response replaces brands, and refreshList then
 * switches between the list and an empty layout that has a reload button. The adapter and item
 * clicks both index brands, so the field is replaced before refreshList hands it to the adapter.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.ServiceBrandAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.personservice.ServiceBrandModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: BrandManageActivity
 * Description: 常用服务品牌列表管理
 */
public class BrandManageActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    private ListView brandList;
    private ServiceBrandAdapter brandAdapter;
    /**
     * Starts as an empty list rather than null, so before the first response item clicks and
     * refreshList see zero items.
     */
    private List<ServiceBrandModel> brands = new ArrayList<>();
    private LinearLayout emptyLayout;

    private void initViews() {
        findViewById(R.id.back_iv).setOnClickListener(this);
        setPrintsTitle(R.string.text_brand_manage);
        brandList = (ListView) findViewById(R.id.brand_list);
        brandAdapter = new ServiceBrandAdapter(this, brands);
        brandList.setAdapter(brandAdapter);
        brandList.setOnItemClickListener(BrandManageItemClickListener.create(this));
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        findViewById(R.id.reload_data_btn).setOnClickListener(this);
    }

    /**
     * Passes the tapped brand's name and mf_id to ServiceBrandInfoActivity. position indexes
     * brands, which matches the adapter once refreshList has run.
     */
    final void onBrandItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ServiceBrandInfoActivity.class);
        intent.putExtra("extra_name", brands.get(position).getName());
        intent.putExtra("extra_id", brands.get(position).getMf_id());
        startActivity(intent);
    }

    private void requestBrandList() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.requestUserSettings(this, this, "request_brand_list");
    }

    private void refreshList() {
        // A null or empty list shows the empty layout without updating the adapter, so any older
        // rows stay in the hidden list.
        if (brands == null || brands.size() == 0) {
            brandList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            brandAdapter.setItems(brands);
            emptyLayout.setVisibility(View.GONE);
            brandList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_data_btn:
                requestBrandList();
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_manage);
        initViews();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestBrandList();
    }

    @Override
    public void onSuccess(JSONObject response, int code, String message, String tag) {
        closeDialog();
        // A non-zero code only closes the waiting dialog and changes nothing else on screen.
        if (code == 0) {
            if ("request_brand_list".equals(tag)) {
                if (response.has("mf_list")) {
                    try {
                        // A JSONException is only printed. In that case, or when "mf_list" is
                        // absent, brands keeps its previous value and refreshList still runs.
                        brands = new Gson().fromJson(response.get("mf_list").toString(), new BrandListTypeToken(this).getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                refreshList();
            }
        }
    }
}
