/*
 * Shows a paged list of tasks for one task type and status, using the values read from the
 * launching intent. requestTaskList sends those values and the pageSeq cursor to
 * ServerRequests.archiveTask with a WorkListRequestCallback. onDataLoaded and updateEmptyView then
 * settle the list's pull states and switch between the list and the empty layout. Pull-to-refresh
 * resets the cursor to 0, and load-more moves it to the seq of the last loaded item. A return from
 * any screen started with request code 222 refreshes the list from the start.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.orders.WorkTypeTaskAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.workbench.WorkTypeTaskModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkListActivity extends BaseActivity implements XListViewListener {
    private String title;
    private int taskType;
    private int taskTypeStatus;
    private int entryType;
    private int factoryId;
    private int factoryIsTemp;
    private int pigeonhole;
    /**
     * Backs the adapter built in onCreate; updateEmptyView treats a null list and an empty list
     * the same way.
     */
    List<WorkTypeTaskModel> taskList = new ArrayList<>();
    WorkTypeTaskAdapter adapter;
    /**
     * hasMore gates load-more and pull-load; isRefreshing is true for a refresh and for the first
     * load, and false for load-more; both are package-visible.
     */
    boolean hasMore;
    boolean isRefreshing;
    /**
     * Paging cursor sent with every request: 0 for the first page, otherwise the seq of the last
     * item shown.
     */
    int pageSeq;
    private XListView listView;
    private RelativeLayout emptyLayout;

    /**
     * A null intent leaves every field at its Java default, so entryType is 0 there rather than
     * the extra's default of 1.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            title = intent.getStringExtra("key_title");
            taskType = intent.getIntExtra("key_task_type", -1);
            taskTypeStatus = intent.getIntExtra("key_task_type_status", -1);
            entryType = intent.getIntExtra("key_entry_type", 1);
            factoryId = intent.getIntExtra("key_factory_id", 0);
            factoryIsTemp = intent.getIntExtra("key_factory_is_temp", 0);
            pigeonhole = intent.getIntExtra("key_pigeonhole", 0);
        }
    }

    final void onReloadClick(View view) {
        requestTaskList();
    }

    final void onBackClick(View view) {
        finish();
    }

    /**
     * Returning false leaves each touch unconsumed, so the list still scrolls and pulls.
     */
    static boolean onListTouch(View view, MotionEvent event) {
        return false;
    }

    private void requestTaskList() {
        // Load-more is re-enabled before each request; onDataLoaded turns it off again when
        // hasMore is false.
        if (listView != null) {
            listView.setPullLoadEnable(true);
        }
        showWaitingDailog(true);
        ServerRequests.archiveTask(this, pigeonhole, taskType, taskTypeStatus, entryType, factoryId, factoryIsTemp, pageSeq, new WorkListRequestCallback(this), "");
    }

    final void updateEmptyView() {
        if (taskList == null || taskList.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public void onDataLoaded() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatNowTime());
        if (!hasMore) {
            listView.setPullLoadEnable(false);
            listView.getFooterView().setState(3, "123");
        }
        updateEmptyView();
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        this.pageSeq = 0;
        requestTaskList();
        listView.getFooterView().setState(4, "");
    }

    @Override
    public void onLoadMore() {
        isRefreshing = false;
        if (hasMore) {
            // Example: if the last loaded item has seq 57, pageSeq becomes 57 and the next request
            // asks for what follows it.
            if (taskList != null) this.pageSeq = taskList.get(taskList.size() - 1).getSeq();
            requestTaskList();
        } else {
            // Nothing is left to fetch, so the footer is reset and onDataLoaded stops the spinners
            // without sending a request.
            listView.getFooterView().setState(3, "123");
            onDataLoaded();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 222) {
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list);
        readIntentExtras(getIntent());
        findViewById(R.id.back_layout).setOnClickListener(WorkListBackClickListener.create(this));
        setPrintsTitle(title);

        listView = (XListView) findViewById(R.id.listView);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(WorkListTouchListener.getInstance());

        adapter = new WorkTypeTaskAdapter(WorkListActivity.this, taskList);
        adapter.setMode(taskType);
        listView.setAdapter(adapter);
        isRefreshing = true;
        // updateEmptyView dereferences emptyLayout, so it is found before the first request is
        // sent.
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        requestTaskList();

        findViewById(R.id.btn_reload).setOnClickListener(WorkListReloadClickListener.create(this));
    }
}
