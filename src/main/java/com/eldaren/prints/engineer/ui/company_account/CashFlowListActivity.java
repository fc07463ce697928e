/*
 * Lists the company account's cash-flow records page by page, with pull-to-refresh and load-more,
 * and opens CashFlowDetailActivity for a tapped row. Paging works by cursor: lastSeq holds the seq
 * of the last record received and is sent with each request, and -1 means start from the top.
 * isRefreshing tells onSuccess whether to clear the list before adding the new page. hasMore, set
 * from whether the page was empty, decides in finishLoading whether further load-more is allowed.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.account.CashFlowAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.company_account.CashFlowModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CashFlowListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        ApiCallback, XListViewListener {

    private XListView listView;
    private RelativeLayout nullDataView;
    private CashFlowAdapter adapter;
    /**
     * True for the first load and for pull-to-refresh, false for load-more; onSuccess reads it to
     * decide whether to clear cashFlows.
     */
    private boolean isRefreshing;
    private boolean hasMore;
    /**
     * Shared with the adapter from onCreate, and also handed back through setCashFlows after each
     * page.
     */
    private List<CashFlowModel> cashFlows = new ArrayList<CashFlowModel>();

    /**
     * Paging cursor: -1 asks for the first page; any other value is the seq of the last row
     * already shown.
     */
    private int lastSeq = -1;

    private void loadList() {
        // Re-enabled on every request because finishLoading turns it off once a page comes back
        // empty or the request fails.
        listView.setPullLoadEnable(true);
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.requestSeqHistory(this, lastSeq, this, "get_cash_flow_list");
    }

    /**
     * Runs after every reply, success or error, to stop both spinners and stamp the refresh time.
     * When there are no more pages it also disables load-more and puts the footer into state 3.
     */
    public void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatNowTime());
        if (!hasMore) {
            listView.setPullLoadEnable(false);
            listView.getFooterView().setState(3, "123");
        }
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        // Resetting the cursor before loadList makes the request start from the first page.
        lastSeq = -1;
        loadList();
        listView.getFooterView().setState(4, "");
    }

    @Override
    public void onLoadMore() {
        isRefreshing = false;
        // With no more pages, no request is sent, but finishLoading is still called so the
        // load-more spinner stops.
        if (hasMore) {
            loadList();
        } else {
            listView.getFooterView().setState(3, "123");
            finishLoading();
        }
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
        setContentView(R.layout.activity_prepayment_list);
        setPrintsTitle(R.string.text_company_account_detail);
        findViewById(R.id.back_layout).setOnClickListener(this);
        nullDataView = (RelativeLayout) findViewById(R.id.null_data_view);
        adapter = new CashFlowAdapter(this, cashFlows);
        listView = (XListView) findViewById(R.id.prepayment_lv);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener((v, event) -> false);
        // The first load is treated as a refresh so onSuccess starts from an empty list.
        isRefreshing = true;
        loadList();
    }

    @Override
    public void onError() {
        closeDialog();
        finishLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        Adapter m_adapter = adapterView.getAdapter();
        // The row comes from the adapter bound to the list view; its seq is the id
        // CashFlowDetailActivity expects in "extra_cash_seq".
        CashFlowModel cashFlow = (CashFlowModel) m_adapter.getItem(position);
        Intent intent = new Intent(this, CashFlowDetailActivity.class);
        intent.putExtra("extra_cash_seq", cashFlow.getSeq());
        startActivity(intent);
    }

    @Override
    public void onSuccess(JSONObject json, int status, String desc, String tag) {
        closeDialog();
        if (0 == status) {
            if ("get_cash_flow_list".equals(tag)) {
                if (isRefreshing) {
                    cashFlows.clear();
                }
                try {
                    Gson gson = new Gson();
                    String listStr = json.getString("list");
                    List<CashFlowModel> list = gson.fromJson(listStr,
                            new TypeToken<List<CashFlowModel>>() {
                            }.getType());
                    // Any non-empty page keeps load-more on and moves the cursor to its last row.
                    // For example, a page ending with seq 48 makes the next load-more ask from 48.
                    // Only an empty page ends paging.
                    if (list != null && !list.isEmpty()) {
                        CashFlowModel model = list.get(list.size() - 1);
                        hasMore = true;
                        lastSeq = model.getSeq();
                        cashFlows.addAll(list);
                    } else {
                        hasMore = false;
                    }

                    // The empty-state view replaces the list when nothing is loaded, including
                    // after a refresh that returned no rows.
                    if (cashFlows == null || cashFlows.size() == 0) {
                        listView.setVisibility(View.GONE);
                        nullDataView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        nullDataView.setVisibility(View.GONE);
                    }
                    adapter.setCashFlows(cashFlows);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A failing status also stops paging, so finishLoading below disables load-more.
            hasMore = false;
        }
        finishLoading();
    }
}
