/*
 * onCreate sets up the XListView and starts a refresh. onRefresh and onLoadMore set pageSeq and
 * isRefreshing before requestOrders sends the query. Every reply, success or error, ends in
 * onDataLoaded, which stops both pull indicators and switches between the list and the empty view.
 * isRefreshing decides whether a reply replaces or extends orders, and hasMore, set from whether
 * the last page had rows, decides whether pull-to-load stays on.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.create_order.OrderHistoryModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.orders.OrderHistoryAdapter;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Paged list of past service orders. The first page asks from seq 0, each further page from the
 * seq of the last order loaded.
 */
public class OrderHistoryActivity extends BaseActivity implements XListViewListener, ApiCallback {
    private XListView listView;
    private RelativeLayout emptyLayout;
    private OrderHistoryAdapter adapter;
    private List<OrderHistoryModel> orders = new ArrayList<>();
    /**
     * False until a page with rows arrives, so load-more sends nothing before then.
     */
    private boolean hasMore;
    private boolean isRefreshing;
    private int pageSeq;

    /**
     * The list keeps every touch.
     */
    static boolean handleTouch(View view, MotionEvent event) {
        return false;
    }

    private void requestOrders() {
        // Re-enabled before each request; onDataLoaded turns it off again only when paging has
        // ended.
        listView.setPullLoadEnable(true);
        showWaitingDailog(true);
        ServerRequests.deleteBusinessBySeq(this, pageSeq, this, "");
    }

    private void onDataLoaded() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatNowTime());
        if (!hasMore) {
            listView.setPullLoadEnable(false);
        }
        // Checked after every reply, so a failed first load also shows the empty view.
        if (orders.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        pageSeq = 0;
        requestOrders();
    }

    @Override
    public void onLoadMore() {
        isRefreshing = false;
        // With no further pages, or nothing loaded yet to take a seq from, no request is sent;
        // onDataLoaded still stops the load-more indicator.
        if (hasMore && !orders.isEmpty()) {
            // Example: if the last loaded order has seq 57, the next page is asked from 57.
            pageSeq = orders.get(orders.size() - 1).getSeq();
            requestOrders();
        } else {
            onDataLoaded();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        setPrintsTitle(R.string.text_order_history_title);
        findViewById(R.id.back_layout).setOnClickListener(new OrderHistoryCloseClickListener(this));

        listView = (XListView) findViewById(R.id.listView);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnTouchListener(OrderHistoryTouchListener.getInstance());
        adapter = new OrderHistoryAdapter(this, orders);
        listView.setAdapter(adapter);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);

        // The first page loads as a refresh, with the waiting dialog shown.
        onRefresh();
    }

    @Override
    public void onError() {
        closeDialog();
        onDataLoaded();
    }

    @Override
    public void onSuccess(JSONObject json, int code, String message, String tag) {
        closeDialog();
        if (code == 0) {
            if (isRefreshing) {
                // The old list is cleared only once a good reply arrives, so it stays visible
                // during a refresh and is kept if the request fails.
                orders.clear();
            }
            // A missing "list" gives an empty string, which Gson parses to null, treated below as
            // an empty page.
            List<OrderHistoryModel> page = new Gson().fromJson(json.optString("list"), new OrderHistoryListTypeToken(this).getType());
            // An empty page ends paging.
            if (page == null || page.isEmpty()) {
                hasMore = false;
            } else {
                hasMore = true;
                orders.addAll(page);
            }
            // Hands the adapter the same list instance it was built with.
            adapter.setItems(orders);
        } else {
            // On a nonzero code, orders and hasMore stay as they were.
            ToastUtils.showToast(message);
        }
        onDataLoaded();
    }
}
