/*
 * Lists maintenance work orders that still lack a working report, paged by seq, with
 * pull-to-refresh and load-more. The cursor is the seq of the last item received, and -1 asks for
 * the first page. Each onSuccess posts a Counter on EventBus with the number of rows now held. The
 * fragment stays registered with EventBus between onStart and onStop. Tapping a row opens the
 * working report screen for that task.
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
import com.eldaren.prints.engineer.adapter.WorkingServeListAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.WorkingServeModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.SubmitWorkingReportActivity;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.unread.Counter;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkingServeFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, ApiCallback, XListViewListener {
    private XListView listView;
    /**
     * Set by onRefresh and cleared by onLoadMore; while it is set, each successful reply replaces
     * tasks instead of extending it.
     */
    private boolean refreshing;
    private boolean hasMore;
    private ArrayList<WorkingServeModel> tasks = new ArrayList<>();
    private WorkingServeListAdapter adapter;
    private View emptyView;
    /**
     * Paging cursor. -1 requests the first page; after a non-empty reply it holds the last task's
     * seq, and an empty reply leaves it unchanged.
     */
    private int seq = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contactsView = inflater.inflate(
                R.layout.fragment_did_not_submit_report_work, container, false);
        listView = (XListView) contactsView.findViewById(R.id.x_list);
        adapter = new WorkingServeListAdapter(getActivity(), tasks, true);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // The shared listener returns false from ignoreTouch, so the list keeps handling every
        // touch.
        listView.setOnTouchListener(WorkingTouchListener.getInstance());
        listView.setOnItemClickListener(this);
        emptyView = contactsView.findViewById(R.id.null_data_view_his_work);
        loadTasks();
        return contactsView;
    }

    static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onRefresh() {
        //下拉刷新，第一次数据
        seq = -1;
        refreshing = true;
        loadTasks();
        // The footer state is set right after the request goes out; the reply then calls
        // stopLoading.
        listView.getFooterView().setState(4, "");
    }

    @Override
    public void onLoadMore() {
        //上拉更多数据
        refreshing = false;
        // When hasMore is false nothing is requested, and the footer and indicators are settled
        // straight away.
        if (hasMore) {
            loadTasks();
        } else {
            listView.getFooterView().setState(3, "123");
            stopLoading();
        }
    }

    public void loadTasks() {
        // Load-more is re-enabled for every request and switched off again by stopLoading when no
        // pages remain.
        listView.setPullLoadEnable(true);
        showLoading(getString(R.string.text_dialog_waiting), false);
        //获取未上报的运维工单
        ServerRequests.requestSeqStatus(getActivity(),seq,this, "getNotWorkingReportList");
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

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so Counter events only arrive while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    /**
     * It reads hasMore to decide whether load-more stays on, so the reply handlers must update
     * hasMore before calling it.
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
            // Only a successful reply clears the old rows, so a failed refresh keeps them.
            if (refreshing) {
                tasks.clear();
            }
            try {
                ArrayList<WorkingServeModel> models = new Gson().fromJson(jsonObject.getString("res_task_list"), new WorkingServeListToken(this)
                        .getType());
                if (models.size() > 0) {
                    // The last item's seq becomes the cursor: a page ending with seq 57 makes the
                    // next load-more send 57.
                    seq = models.get(models.size()-1).getSeq();
                    // A page of 10 or more counts as full. With 6 items hasMore becomes false, and
                    // stopLoading turns load-more off.
                    hasMore = models.size() >= 10;
                    tasks.addAll(models);
                } else {
                    hasMore = false;
                }
                adapter.setServings(tasks);
                stopLoading();
            } catch (JSONException e) {
                e.printStackTrace();
                // If res_task_list is missing, the adapter is still updated, the indicators stop
                // and the failure toast is shown.
                adapter.setServings(tasks);
                stopLoading();
                ToastUtils.showToastRes(R.string.text_get_trouble_list_failed);
            }
        } else {
            stopLoading();
            if (TextUtils.isEmpty(message))
                ToastUtils.showToastRes(R.string.text_get_trouble_list_failed);
            else
                ToastUtils.showToast(message);
        }
        // Counter carries the number of rows now held, or 0 when there are none. It is posted
        // after every reply with either status, but not from onError.
        if (tasks == null || tasks.isEmpty()) {
            EventBus.getDefault().post(new Counter(0));
            showEmpty();
        } else {
            EventBus.getDefault().post(new Counter(tasks.size()));
            showList();
        }
    }

    @Override
    public void onError() {
        // On a network failure the footer is set and the indicators stop; the rows already loaded
        // stay, and no Counter is posted.
        dismissLoading();
        listView.getFooterView().setState(4, "123");
        stopLoading();
        if (tasks == null || tasks.isEmpty()) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WorkingServeModel serveModel = (WorkingServeModel) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), SubmitWorkingReportActivity.class);
        intent.putExtra("extra_res_task_id", serveModel.getRes_task_id());
        // Started from the host activity with request code 4096, so the result goes to the
        // activity's onActivityResult.
        getActivity().startActivityForResult(intent, 4096);
    }

    @Subscribe
    public void onPostMessageEvent(Counter unreadCount) {

    }
}
