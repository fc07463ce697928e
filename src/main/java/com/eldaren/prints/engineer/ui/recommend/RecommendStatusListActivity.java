/*
 * Shows the recommendation status categories for a list type, and for type 1 a company id, as rows
 * in a RecyclerView. onCreate reads the extras and sets up the recycler. loadStatistics then sends
 * the request and attaches an adapter with an empty list. The reply tagged getRecommendStatistics
 * is parsed from part_recommend_list and handed to the adapter. Tapping a row opens
 * RecommendListActivity with the same type and company id, plus that row's status and a title
 * built from the status title and its count.
 */
package com.eldaren.prints.engineer.ui.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter.OnRecyclerViewItemClickListener;
import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.recommend.RecommendStatusAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.RecommendStatus;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 推荐状态列表
 */

public class RecommendStatusListActivity extends BaseActivity implements View.OnClickListener,
        OnRecyclerViewItemClickListener, ApiCallback {

    private RecyclerView recyclerView;

    private List<RecommendStatus> statusList;
    private RecommendStatusAdapter adapter;
    private int listType;
    private int companyId;

    private void readIntentExtras() {
        if (getIntent() != null) {
            listType = getIntent().getIntExtra("extra_type", 0);
            // The company id is read only for type 1 and stays 0 otherwise.
            if (listType == 1) {
                companyId = getIntent().getIntExtra("extra_company_id", 0);
            }
        }
    }

    private void initViews() {
        setPrintsTitle(R.string.recommend_status_list_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        setupRecycler();
    }

    private void setupRecycler() {
        // Tells the RecyclerView that changes in its content do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void bindListeners() {
        findViewById(R.id.back_layout).setOnClickListener(this);
    }

    private void loadStatistics() {
        showDialog(getString(R.string.text_dialog_waiting), false);
        ServerRequests.queryCompanyTypeList(this, listType, companyId,
                this, "getRecommendStatistics");
        // The list and adapter are created right after the request is sent, and onSuccess later
        // replaces the data through setNewData.
        statusList = new ArrayList<>();
        adapter = new RecommendStatusAdapter(statusList);
        adapter.setOnRecyclerViewItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rows are looked up in statusList, which onSuccess sets to the same list it gives the
        // adapter.
        RecommendStatus status = statusList.get(position);
        // Builds a title such as "Pending（12）" from the status title Pending and the num 12, using
        // full-width brackets.
        String listTitle = String.format(Locale.getDefault(), "%s（%d）",
                status.getRecommend_status_title(), status.getNum());
        // The extras match the keys that RecommendListActivity reads in readIntentExtras.
        startActivity(new Intent(getApplicationContext(), RecommendListActivity.class)
                .putExtra("extra_type", listType)
                .putExtra("extra_company_id", companyId)
                .putExtra("extra_title", listTitle)
                .putExtra("extra_recommend_status", status.getRecommend_status()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_status_list);
        readIntentExtras();
        initViews();
        bindListeners();
        loadStatistics();
    }

    @Override
    public void onError() {
        // On error the dialog closes and the list stays empty.
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject result, int code, String msg, String apiname) {
        closeDialog();
        if (code == 0) {
            if ("getRecommendStatistics".equals(apiname)) {
                LogUtils.logInfo("RecommendStatusList", "json result-->" + result);
                // The parsed list replaces statusList, so onItemClick reads the same rows that the
                // adapter shows.
                statusList = new Gson().fromJson(
                        result.optString("part_recommend_list"), new RecommendStatusListTypeToken(this)
                                .getType());
                adapter.setNewData(statusList);
            }
        }
    }
}
