/*
 * Shows a paged history of work orders in a pull-to-refresh list. A refresh resets the page
 * counter and queries the server, unless the stored user lacks dispatch qualification. Each
 * successful reply for the list tag either replaces or extends workList, the list the adapter
 * displays. The page counter is taken from the last item of each non-empty reply and is stepped
 * back when a load-more request fails. hasMore is set from whether a reply carried items, and
 * finishLoad uses it to decide whether pulling up to load more stays enabled.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.TaskOrderListAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.WorkNewModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryWorkActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ApiCallback, XListViewListener {

    private XListView listView;
    private TaskOrderListAdapter adapter;
    /**
     * The adapter is given this same list at creation and again through setOrders, so clearing or
     * appending here changes what the list shows.
     */
    private ArrayList<WorkNewModel> workList = new ArrayList<WorkNewModel>();
    /**
     * True while the pending list request is a refresh, so onSuccess clears the list first; false
     * for load-more, so a failure rolls page back.
     */
    private boolean isRefresh;
    /**
     * Reset to 0 on refresh and incremented by load-more, then overwritten with the page reported
     * by the last item received.
     */
    private int page = 0;
    /**
     * Starts false; only a non-empty task_list sets it true.
     */
    private boolean hasMore;
    private View nullDataView;
    private View noDispatchQualView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_history_work);
        setPrintsTitle(R.string.text_e_history_work);
        findViewById(R.id.back_iv).setOnClickListener(this);

        listView = (XListView) findViewById(R.id.x_list);
        adapter = new TaskOrderListAdapter(this, workList);
        listView.setAdapter(adapter);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        // Returning false lets every touch go on to the list's own scrolling and pull gestures.
        listView.setOnTouchListener((v, event) -> false);
        listView.setOnItemClickListener(this);

        nullDataView = findViewById(R.id.null_data_view_his_work);
        noDispatchQualView = findViewById(R.id.no_dispatch_qual_work);
        findViewById(R.id.no_dispatch_qual_refresh_btn).setOnClickListener(this);

        isRefresh = true;
        loadWorkList();
    }

    /**
     * The list's touch rule, shared through HistoryWorkTouchListener: returning false leaves every
     * touch to the list's own handling.
     */
    static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }

    public void loadWorkList() {
        // Resetting both before the request makes the reply replace the list instead of appending
        // to it.
        isRefresh = true;
        page = 0;
        showDialog(getString(R.string.text_dialog_waiting), false);
        UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        // A null user falls through to the request. A known user without dispatch qualification
        // gets the notice view instead, and finishLoad still runs here to stop the refresh
        // indicator, since no reply will come.
        if(user != null && !user.hasDispatchQual()) {
            noDispatchQualView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            nullDataView.setVisibility(View.GONE);
            closeDialog();
            finishLoad();
        } else {
            // The reply comes back to onSuccess or onError under the tag get_custom_work_list.
            ServerRequests.queryStatusPage(this, 1, page, this,
                    "get_custom_work_list");
        }
    }

    @Override
    public void onRefresh() {
        loadWorkList();
        listView.getFooterView().setState(4, "");
    }

    @Override
    public void onLoadMore() {
        // Example: page 2 becomes 3 and page 3 is requested; if that request fails, onSuccess or
        // onError decrements it back to 2.
        page++;
        isRefresh = false;
        showDialog(getString(R.string.text_dialog_waiting), false);
        ServerRequests.queryStatusPage(this, 1, page, this, "get_custom_work_list");
        listView.getFooterView()
                .setState(4, "123");
        // finishLoad runs right after the request is sent and runs again when the reply is
        // handled.
        finishLoad();
    }

    public void finishLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatNowTime());
        // Once a reply comes back empty, pulling to load more stays off until a later non-empty
        // reply sets hasMore again.
        if (!hasMore) {
            listView.setPullLoadEnable(false);
            listView.getFooterView()
                    .setState(3, "123");
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onSuccess(JSONObject result, int code, String jsonData,
                          String tag) {
        closeDialog();
        if (code == 0) {
            if ("get_custom_work_list".equals(tag)) {
                // Refresh replies replace the list; load-more replies are appended to it.
                if (isRefresh) {
                    workList.clear();
                }
                try {
                    if (result.has("task_list")) {
                        List<WorkNewModel> notifyList = new Gson().fromJson(
                                result.get("task_list").toString(), new WorkNewListType(this).getType());
                        // An empty or null list ends paging, but the list is still pushed to the
                        // adapter, so a refresh that returns nothing empties the screen.
                        if (notifyList == null || notifyList.size() == 0) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                            workList.addAll(notifyList);
                            // Example: if the last item of a reply reports page 5, page becomes 5
                            // and the next load-more asks for 6.
                            page = notifyList.get(notifyList.size() - 1).getPage();
                        }
                        adapter.setOrders(workList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("get_user_info_dispatch".equals(tag)) {
                // This is the reply to the refresh button on the no-qualification notice, and it
                // re-checks the stored user. The method returns early because loadWorkList either
                // finishes the load itself or starts a request whose reply will.
                loadWorkList();
                return;
            }
        } else {
            // Only a failed load-more rolls page back; a refresh always starts again from 0.
            if ("get_custom_work_list".equals(tag) && !isRefresh) {
                page--;
            }
            // On a non-zero code, the raw response text is shown as a toast when there is any.
            if (!TextUtils.isEmpty(jsonData)) {
                ToastUtils.showToast(jsonData);
            }
        }
        finishLoad();
    }

    @Override
    public void onError() {
        closeDialog();
        // Same rollback as the failure branch in onSuccess.
        if (!isRefresh) {
            page--;
        }
        finishLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.no_dispatch_qual_refresh_btn:
                // Its success reply, tagged get_user_info_dispatch, runs loadWorkList again.
                ServerRequests.requestUserInfo(this, this, "get_user_info_dispatch");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        int index = position - 1;
        // Position 0 is ignored; every other position is passed to the adapter unchanged.
        if (index >= 0) {
            WorkNewModel model = (WorkNewModel) parent.getAdapter()
                    .getItem(position);
            if (model != null) {
                // Type 0 opens the work detail with the paper-report flag set, type 1 opens the
                // serve detail, and any other type does nothing.
                if (model.getType() == 0) {
                    Intent intent = new Intent(this, WorkDetailActivity.class);
                    intent.putExtra("extra_trouble_id", model.getTrouble_id());
                    intent.putExtra("extra_show_paper_report", true);
                    startActivity(intent);
                } else if (model.getType() == 1) {
                    Navigator.startWorkingServeDetail(this, model.getTask_id(), true);
                }
            }
        }
    }
}
