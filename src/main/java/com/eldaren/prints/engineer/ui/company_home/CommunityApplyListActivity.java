/*
 * Lists community applications in an XListView that supports pull-to-refresh and load-more. Each
 * load sends queryPagedList for the current page, and the reply goes to ApplyListCallback, which
 * receives this activity. onRefresh resets page to 0, and onResume calls it, so the list reloads
 * every time the screen is shown. stopLoading ends the loading indicators and, when hasMore is
 * false, turns load-more off and shows the end footer.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.os.Bundle;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter2.CommunityApplyAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.company_home.CommunityApplyModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请的圈子列表页面
 */
public class CommunityApplyListActivity extends BaseActivity implements XListViewListener {
    private XListView listView;
    CommunityApplyAdapter adapter;
    int page;
    /**
     * True for a reload from page 0 and false for a load-more.
     */
    boolean isRefreshing;
    /**
     * Starts false, and nothing in this class sets it to true. While it is false, onLoadMore sends
     * no request and stopLoading turns load-more off.
     */
    boolean hasMore;

    List<CommunityApplyModel> applyList = new ArrayList<>();

    private void initView() {
        setPrintsTitle(R.string.text_community_apply_review_title);
        findViewById(R.id.back_layout).setOnClickListener(v -> onBack(v));
        listView = (XListView) findViewById(R.id.apply_list);
        adapter = new CommunityApplyAdapter(this);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        isRefreshing = true;
        loadApplies();
    }

    final void onBack(View view) {
        finish();
    }

    private void loadApplies() {
        // Checks for null in case this runs before the list view exists. Each load turns load-more
        // back on, and stopLoading turns it off again when hasMore is false.
        if (listView != null) {
            listView.setPullLoadEnable(true);
        }
        showWaitingDailog(false);
        ServerRequests.queryPagedList(this, page, new ApplyListCallback(this), "");
    }

    final void stopLoading() {
        // Ends both the refresh and the load-more indicators and stamps the current time as the
        // last refresh.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatNowTime());
        if (!hasMore) {
            listView.setPullLoadEnable(false);
            String endText = "123";
            listView.getFooterView().setState(3, endText);
        }
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        page = 0;
        loadApplies();
        // The footer is reset to state 4 after the request has been sent.
        listView.getFooterView().setState(4, "");
    }

    @Override
    public void onLoadMore() {
        isRefreshing = false;
        // With no more pages no request is sent; the footer is set to the end state and the
        // indicators stop at once.
        if (hasMore) {
            loadApplies();
        } else {
            String endText = "123";
            listView.getFooterView().setState(3,
                    endText);
            stopLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_apply_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }
}
