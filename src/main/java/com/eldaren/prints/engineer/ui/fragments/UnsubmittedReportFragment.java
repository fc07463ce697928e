/*
 * Lists fault work orders still waiting to be reported, in pages, with pull-to-refresh and
 * pull-to-load-more on an XListView. Each load sends the current pageSeq cursor, and the seq
 * returned in the reply becomes the cursor for the next page. The refreshing flag decides whether
 * a reply replaces or extends reports. A page of ten or more items means more may follow; a
 * shorter page turns load-more off until the next load starts. Tapping an item opens the report
 * submission screen.
 */
package com.eldaren.prints.engineer.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.WorkListAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.WorkModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.SubmitPaperReportActivity;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UnsubmittedReportFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, ApiCallback, XListViewListener {
    private XListView listView;
    /**
     * Set by onRefresh and cleared only by onLoadMore, so every successful reply after a refresh
     * replaces the list until a load-more happens.
     */
    private boolean refreshing;
    private boolean hasMore;
    private ArrayList<WorkModel> reports = new ArrayList<>();
    private WorkListAdapter adapter;
    private View emptyView;
    /**
     * Paging cursor sent with each request. 0 asks for the first page, and each successful reply
     * overwrites it.
     */
    private int pageSeq =  0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contactsView = inflater.inflate(
                R.layout.fragment_did_not_submit_report_work, container, false);
        listView = (XListView) contactsView.findViewById(R.id.x_list);
        adapter = new WorkListAdapter(getActivity(), reports, true);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // The shared listener defers to ignoreTouch, which returns false, so the list still
        // handles every touch itself.
        listView.setOnTouchListener(UnsubmittedTouchListener.getInstance());
        listView.setOnItemClickListener(this);
        emptyView = contactsView.findViewById(R.id.null_data_view_his_work);
        loadReports();
        return contactsView;
    }

    /**
     * Returning false leaves each touch event unconsumed.
     */
    static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onRefresh() {
        //下拉刷新，第一次数据
        pageSeq = 0;
        refreshing = true;
        loadReports();
        // The footer state is set right after the request goes out; the reply later calls
        // stopLoading.
        listView.getFooterView().setState(4, "");
    }

    @Override
    public void onLoadMore() {
        //上拉更多数据
        refreshing = false;
        // When hasMore is false no request is sent. The footer gets the same state stopLoading
        // uses when nothing is left, and the indicators stop.
        if (hasMore) {
            loadReports();
        } else {
            listView.getFooterView().setState(3, "123");
            stopLoading();
        }
    }

    public void loadReports() {
        // Load-more is re-enabled for every request; stopLoading turns it off again if the reply
        // shows no further pages.
        listView.setPullLoadEnable(true);
        showLoading(getString(R.string.text_dialog_waiting), false);
        //获取待上报的故障工单
        ServerRequests.requestSeqSync(getActivity(), pageSeq,this, "get_unreport_list");
    }

    public void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Ends both the refresh and the load-more animations and stamps the refresh time. It reads
     * hasMore, so it must run after hasMore is updated.
     */
    public void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatNowTime());

        //没有更多数据
        if (!hasMore) {
            listView.setPullLoadEnable(false);
            listView.getFooterView().setState(3, "123");
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int resultCode, String message, String requestTag) {
        dismissLoading();
        if (resultCode == 0) {
            // Rows are cleared only after a successful reply, so a failed refresh keeps the old
            // ones.
            if (refreshing) {
                reports.clear();
            }
            //获取数据返回pageSeq
            pageSeq = JsonUtils.getIntFromJson(jsonObject, "seq", 0);
            try {
                String worktasks = jsonObject.getString("task");
                ArrayList<WorkModel> workModels = new Gson().fromJson(worktasks, new ReportListToken(this)
                        .getType());
                if (workModels != null && workModels.size() > 0) {
                    // Ten items count as a full page: 10 sets hasMore to true, while 7 sets it to
                    // false, and stopLoading then disables load-more.
                    hasMore = workModels.size() >= 10;
                    reports.addAll(workModels);
                } else {
                    hasMore = false;
                }
                adapter.setWorks(reports);
                stopLoading();
            } catch (JSONException e) {
                e.printStackTrace();
                // The adapter is still updated and the indicators stopped, so a missing task field
                // doesn't leave the spinner running.
                adapter.setWorks(reports);
                stopLoading();
            }
        } else {
            stopLoading();
            // A server message is shown when there is one; otherwise a stock failure text is used.
            if (TextUtils.isEmpty(message))
                ToastUtils.showToastRes(R.string.text_get_trouble_list_failed);
            else
                ToastUtils.showToast(message);
        }
        // Runs for both success and failure status, so the empty view reflects the rows held after
        // this reply.
        if (reports == null || reports.isEmpty()) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void onError() {
        dismissLoading();
        listView.getFooterView().setState(4, "123");
        stopLoading();
        if (reports == null || reports.isEmpty()) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WorkModel workModel = (WorkModel) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), SubmitPaperReportActivity.class);
        intent.putExtra("extra_trouble_model_id", workModel.getTrbid());
        intent.putExtra("extra_from_main_check", true);
        // Started from the host activity with request code 4096, so the result goes to the
        // activity's onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent, 4096);
    }
}
