/*
 * Shows a paged list of recommendation notes, filtered by type, status and, for type 1, a company
 * id, all read from intent extras. onCreate reads the extras, builds the list and adapter, then
 * sends the first request. A pull-down refresh resets lastSeq to 0 and replaces the items, while a
 * pull-up load sends the seq of the last received item and appends. Every request reports back to
 * onSuccess or onError on this activity, and both close the dialog and call onLoadFinished to stop
 * the list's spinners. The refreshing flag tells onSuccess whether to replace or extend the list,
 * and hasMore decides whether pull-up stays enabled.
 */
package com.eldaren.prints.engineer.ui.recommend;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.mall.adapter.NiceNoteAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.mall.NiceNoteItemModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 推荐列表
 */

public class RecommendListActivity extends BaseActivity implements View.OnClickListener, ApiCallback, XListViewListener {

    private View emptyView;
    private XListView listView;
    private List<NiceNoteItemModel> items;
    private NiceNoteAdapter adapter;

    private String title;
    private int recommendStatus;
    /**
     * Paging cursor sent with each request. It is 0 to fetch from the start, and later the seq of
     * the last item received.
     */
    private int lastSeq = 0;
    /**
     * Set true by any non-empty page and false by an empty one, so loading stops only after an
     * empty reply.
     */
    private boolean hasMore;
    private int listType;
    private int companyId;
    /**
     * True for the first load and for pull-down refresh, false for pull-up. onSuccess replaces the
     * items when it is true and appends when it is false.
     */
    private boolean refreshing;

    private void refreshList(boolean showDialog) {
        // Pull-up is enabled again before each request, since onLoadFinished may have turned it
        // off after an empty page.
        listView.setPullLoadEnable(true);
        if (showDialog) {
            showDialog(getString(R.string.text_dialog_waiting), false);
        }
        requestRecommendList();
    }

    static boolean consumeTouch(View v, MotionEvent event) {
        // Returning false lets the list handle every touch itself, so scrolling and pull gestures
        // keep working.
        return false;
    }

    private void readIntentExtras() {
        // Starts true so the first reply replaces the empty list instead of appending to it.
        refreshing = true;
        if (getIntent() != null) {
            title = getIntent().getStringExtra("extra_title");
            recommendStatus = getIntent().getIntExtra("extra_recommend_status", 0);
            listType = getIntent().getIntExtra("extra_type", 0);
            // The company id is read only for type 1. Otherwise it stays 0 and is still sent with
            // each request.
            if (listType == 1) {
                companyId = getIntent().getIntExtra("extra_company_id", 0);
            }
        }
    }

    private void initViews() {
        setPrintsTitle(title);
        items = new ArrayList<>();
        listView = (XListView) findViewById(R.id.x_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return consumeTouch(v, event);
            }
        });
        refreshing = true;
        emptyView = findViewById(R.id.empty_layout);
        // The adapter starts on the same empty list, and onSuccess later hands it each new list
        // through setNotes.
        adapter = new NiceNoteAdapter(items, this, recommendStatus);
        adapter.setHideStatus(true);

        listView.setAdapter(adapter);
        // Opens the waiting dialog for the first request that onCreate sends, and onSuccess or
        // onError closes it.
        showDialog(getString(R.string.text_dialog_waiting), false);
    }

    private void bindListeners() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        listView.setXListViewListener(this);
        emptyView.setOnClickListener(this);
    }

    private void requestRecommendList() {
        // The tag getRecommendList comes back as apiname, and onSuccess parses only replies that
        // carry it.
        ServerRequests.getRecommendList(this, listType, recommendStatus, companyId,
                lastSeq, RecommendListActivity.this, "getRecommendList");
    }

    /**
     * 网络请求结束/更新时间
     **/
    public void onLoadFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatNowTime());
        // With no more pages, pull-up is turned off and the footer is set to state 3.
        if (!hasMore) {
            // 设置不能上拉
            listView.setPullLoadEnable(false);
            listView.getFooterView()
                    .setState(3, "123");
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        refreshing = true;
        // lastSeq goes back to 0 so the request starts from the first page, and refreshing makes
        // onSuccess replace the list.
        lastSeq = 0;
        refreshList(true);
        // The footer is set to state 4 with empty text, replacing the state 3 that onLoadFinished
        // may have set.
        listView.getFooterView()
                .setState(4, "");
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Marks this load as an append. If the last page was empty, no request is sent and the
        // spinners are stopped at once.
        refreshing = false;
        if (hasMore) {
            refreshList(true);
        } else {
            listView.getFooterView()
                    .setState(3, "123");
            onLoadFinished();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.empty_layout:
                // Tapping the empty layout runs a full refresh from the first page.
                onRefresh();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_list);
        readIntentExtras();
        initViews();
        bindListeners();
        // The first request goes out with lastSeq 0 and refreshing true.
        requestRecommendList();
    }

    @Override
    public void onError() {
        closeDialog();
        onLoadFinished();
    }

    @Override
    public void onSuccess(JSONObject result, int code, String msg, String apiname) {
        // The dialog closes whatever the code. onLoadFinished below also runs whatever the code.
        closeDialog();
        LogUtils.logInfo("RecommendList", "json result-->" + result);
        if (code == 0) {
            if ("getRecommendList".equals(apiname)) {
                List<NiceNoteItemModel> data = new Gson().fromJson(
                        result.optString("part_recommend_list"), new RecommendItemListTypeToken(this).getType());
                // An empty page during a refresh shows the empty layout in place of the list.
                // During a load-more, it only ends paging and leaves the list as it is.
                if (data == null || data.isEmpty()) {
                    if (refreshing) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    hasMore = false;
                } else {
                    // Brings the list back when a later refresh returns data after an empty one.
                    if (View.GONE == listView.getVisibility())
                        listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    hasMore = true;
                    // Cursor for the next page: if this page ends with seq 120, the next pull-up
                    // asks with lastSeq 120.
                    lastSeq = data.get(data.size() - 1).getSeq();
                }
                // On refresh the received page takes the place of items. On load-more it is
                // appended to the existing list.
                if (refreshing) {
                    if (items == null || items.isEmpty()) {
                        items = new ArrayList<>();
                    } else {
                        items.clear();
                    }
                    items = data;
                } else if (data != null) {
                    items.addAll(data);
                }
                // The adapter gets the current list on every successful reply to this request.
                adapter.setNotes(items);
            }
        }
        // After a non-zero code, hasMore keeps its previous value, so pull-up stays as it was.
        onLoadFinished();
    }
}
