package com.eldaren.prints.engineer.ui.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.orders.OrderWorkAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.create_order.OrderWorkModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.approve.ApproveEnterpriseActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveProgressActivity;
import com.eldaren.prints.engineer.ui.company_home.AddCustomerNewActivity;
import com.eldaren.prints.engineer.ui.company_home.CompanyHomeActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderAboutActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderInfoActivity;
import com.eldaren.prints.engineer.ui.create_work.WorkInfoActivity;
import com.eldaren.prints.engineer.ui.organization.OrganizationActivity;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of workbench items for one type. Each request also refreshes the pending and underway
 * counts, which are posted on the event bus.
 */
public class OrderWorkListFragment extends BaseWorkFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback, XListViewListener {
    /**
     * Last values read from the get_order_work_nums response, posted as unread sessions 12 and 14.
     */
    int pendingCount = 0;
    int underwayCount = 0;
    public boolean autoLoad = true;
    /**
     * Zero means the first page. onSuccess may overwrite it with the server's page value.
     */
    private int page = 0;
    private int type = 0;
    private boolean hasMore;
    private boolean isRefreshing;
    private XListView listView;
    private RelativeLayout emptyLayout;
    private OrderWorkAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is cleared and appended in place rather
     * than replaced.
     */
    private List<OrderWorkModel> workList = new ArrayList();

    // Sends the item's workbench id to the server and reloads the list on success.
    void openWorkbenchItem(OrderWorkModel model) {
        if (model != null) {
            ServerRequests.queryWorkbench(this.getActivity(), model.getType(), model.getWorkbench_id(), new OrderWorkListRefreshCallback(this), "");
        }
    }

    /**
     * Returns false so the list view still handles every touch itself.
     */
    static boolean consumeTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View createView() {
        // The type comes from the newInstance arguments and stays 0 when there are none.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.type = bundle.getInt("extra_type", 0);
        }

        this.rootView = View.inflate(this.getActivity(), R.layout.fragment_orders, null);
        // Paired with the unregister in onDestroy, not in a view teardown.
        EventBus.getDefault().register(this);
        this.emptyLayout = (RelativeLayout) this.findView(R.id.empty_layout);
        Button btnReload = (Button) this.findView(R.id.btn_reload);
        this.listView = (XListView) this.findView(R.id.lv);
        btnReload.setOnClickListener(this);
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshEnable(true);
        this.listView.setXListViewListener(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnTouchListener(OrderWorkListTouchListener.getInstance());
        this.adapter = new OrderWorkAdapter(this.getActivity(), this.workList);
        this.adapter.setListener(OrderWorkSelectListener.create(this));
        this.listView.setAdapter(this.adapter);
        // The first request counts as a refresh, so its response clears workList before items are
        // added.
        this.isRefreshing = true;
        this.requestData();
        return this.rootView;
    }

    public static OrderWorkListFragment newInstance(int type) {
        OrderWorkListFragment fragment = new OrderWorkListFragment();
        Bundle arg = new Bundle();
        arg.putInt("extra_type", type);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE. The list shows only when it has items; otherwise the
     * empty layout with its reload button shows.
     */
    private void updateEmptyView() {
        if (this.workList != null && this.workList.size() != 0) {
            this.listView.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
        } else {
            this.listView.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    public void resetAndLoad() {
        this.isRefreshing = true;
        this.page = 0;
        this.requestData();
    }

    /**
     * Always sends both the page query and the count query, and onSuccess tells the responses
     * apart by tag. Pull-to-load is re-enabled until a response brings an empty page.
     */
    private void requestData() {
        if (this.listView != null) {
            this.listView.setPullLoadEnable(true);
        }

        ServerRequests.queryTaskStatusPage(this.getActivity(), this.type, this.page, this, "get_order_work_info");
        ServerRequests.requestSupplierList(this.getActivity(), this, "get_order_work_nums");
    }

    /**
     * Stamps the refresh time. Pull-to-load is turned off once the last page came back empty.
     */
    public void finishLoading() {
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
        this.listView.setRefreshTime(DateUtils.formatNowTime());
        if (!this.hasMore) {
            this.listView.setPullLoadEnable(false);
            this.listView.getFooterView().setState(3, "123");
        }

        this.updateEmptyView();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 refreshes only on OK, while request 9, used by the approval screens, refreshes
        // only when the result is not OK.
        if (resultCode == Activity.RESULT_OK) {
            int NEW_INSTANCE_REQUE = 1;
            if (requestCode == NEW_INSTANCE_REQUE) {
                this.onRefresh();
            }
        } else {
            int APPROVE_RESULT = 9;
            if (requestCode == APPROVE_RESULT) {
                this.onRefresh();
                return;
            }
        }

    }

    /**
     * Same reset as resetAndLoad, plus a footer reset.
     */
    public void onRefresh() {
        this.isRefreshing = true;
        this.page = 0;
        this.requestData();
        this.listView.getFooterView().setState(4, "");
    }

    /**
     * With no more data, no request is sent and loading ends at once.
     */
    public void onLoadMore() {
        this.isRefreshing = false;
        if (this.hasMore) {
            ++this.page;
            this.requestData();
        } else {
            this.listView.getFooterView().setState(3, "123");
            this.finishLoading();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reload:
                // Reload keeps the current page and refresh flag, so it repeats the last request
                // instead of starting over.
                this.requestData();
                break;
            default:
                break;
        }
    }

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A failed request keeps the current items; only the empty view is recomputed.
     */
    public void onError() {
        this.dismissLoading();
        this.updateEmptyView();
    }

    @Subscribe
    public void onEventMainThread(UnreadSession session) {
        // Session 13 re-queries the counts and the current page without resetting the page or the
        // refresh flag. Session 15 reloads from page zero.
        switch (session.getSessionId()) {
            case 13:
                ServerRequests.requestSupplierList(this.getActivity(), this, "get_order_work_nums");
                ServerRequests.queryTaskStatusPage(this.getActivity(), this.type, this.page, this, "get_order_work_info");
                break;
            case 15:
                this.resetAndLoad();
                break;
            default:
                break;
        }

    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // The item comes from the parent's adapter, so header rows are already accounted for in
        // position.
        OrderWorkModel model = (OrderWorkModel) parent.getAdapter().getItem(position);
        model.getType();
        // Routing by item type: 1 and 2 open order screens by svr_business_id, and 3 opens the
        // task by task_business_id. Types not listed do nothing.
        if (model.getType() == 1) {
            intent = new Intent(this.getActivity(), OrderInfoActivity.class);
            intent.putExtra("key_id", model.getSvr_business_id());
            this.startActivity(intent);
        } else if (model.getType() == 2) {
            // Status 7 opens the order summary screen instead of the detail screen.
            if (model.getStatus() == 7) {
                intent = new Intent(this.getActivity(), OrderAboutActivity.class);
                intent.putExtra("key_id", model.getSvr_business_id());
                this.startActivity(intent);
            } else {
                intent = new Intent(this.getActivity(), OrderInfoActivity.class);
                intent.putExtra("key_id", model.getSvr_business_id());
                this.startActivity(intent);
            }
        } else if (model.getType() == 3) {
            intent = new Intent(this.getActivity(), WorkInfoActivity.class);
            intent.putExtra("key_id", model.getTask_business_id());
            this.startActivity(intent);
        } else if (model.getType() == 4) {
            Navigator.startCreditPaperDetail(this.getActivity(), model.getTicket_id(), false, 2);
        } else if (model.getType() == 8) {
            // For types 8, 9, 11 and 12, jump type 1 opens the given URL in a web view and takes
            // precedence over the native screen.
            if (model.getJump_type() == 1) {
                Navigator.startWebViewSimple(this.getActivity(), model.getJump_url(), model.getTitle(), false);
            } else if (model.getIs_jump() == 0) {
                intent = new Intent(this.getActivity(), ApproveEnterpriseActivity.class);
                intent.putExtra("other_activity", 2);
                this.startActivityForResult(intent, 9);
            } else if (model.getIs_jump() == 1) {
                intent = new Intent(this.getActivity(), ApproveProgressActivity.class);
                intent.putExtra("get_company_id", model.getCid());
                this.startActivityForResult(intent, 9);
            } else if (model.getIs_jump() == 2) {
                intent = new Intent(this.getActivity(), ApproveProgressActivity.class);
                intent.putExtra("get_company_id", model.getCid());
                this.startActivityForResult(intent, 9);
            }
        } else if (model.getType() == 9) {
            if (model.getJump_type() == 1) {
                Navigator.startWebViewSimple(this.getActivity(), model.getJump_url(), model.getTitle(), false);
            } else {
                intent = new Intent(this.getActivity(), OrganizationActivity.class);
                intent.putExtra("extra_is_first", true);
                this.startActivity(intent);
            }
        } else if (model.getType() == 11) {
            if (model.getJump_type() == 1) {
                Navigator.startWebViewSimple(this.getActivity(), model.getJump_url(), model.getTitle(), false);
            } else {
                this.startActivity(new Intent(this.getActivity(), CompanyHomeActivity.class));
            }
        } else if (model.getType() == 12) {
            if (model.getJump_type() == 1) {
                Navigator.startWebViewSimple(this.getActivity(), model.getJump_url(), model.getTitle(), false);
            } else {
                this.startActivity(new Intent(this.getActivity(), AddCustomerNewActivity.class));
            }
        } else if (model.getType() == 5) {
            Navigator.startRecommendDetail(this.getActivity(), model.getPart_recommend_id(), true, true, 0);
        }

    }

    public void onSuccess(JSONObject json, int code, String message, String tag) {
        this.dismissLoading();
        if (code == 0) {
            List list;
            if ("get_order_work_info".equals(tag)) {
                LogUtils.logVerbose("xxx", json.toString());
                // A refresh replaces the list; a load-more response appends to it.
                if (this.isRefreshing) {
                    this.workList.clear();
                }

                list = null;

                try {
                    // A missing workbench_list is treated as an empty page.
                    if (json.has("workbench_list")) {
                        Gson gson = new Gson();
                        list = (List) gson.fromJson(json.get("workbench_list").toString(), new OrderWorkListTypeToken(this).getType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty page ends paging, and the adapter only gets new items when the page had
                // some. Example: if page 2 returns [], hasMore becomes false and finishLoading
                // turns pull-to-load off.
                if (list == null || list.isEmpty()) {
                    this.hasMore = false;
                } else {
                    this.hasMore = true;

                    this.workList.addAll(list);
                    this.adapter.setItems(this.workList);
                }

                // On the first page the list scrolls back to the top.
                if (this.page == 0) {
                    this.listView.setSelection(0);
                }

                // The server's page value replaces the local counter, so the next load-more
                // increments from it.
                if (json.has("page")) {
                    try {
                        this.page = json.getInt("page");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("get_order_work_nums".equals(tag)) {
                // Both counts must be present. If pending_count is missing, getInt throws and
                // neither session is posted.
                try {
                    this.pendingCount = json.getInt("pending_count");
                    this.underwayCount = json.getInt("underway_count");
                    UnreadSession totalSession = new UnreadSession(12);
                    totalSession.setUnreadCount(this.pendingCount);
                    EventBus.getDefault().post(totalSession);
                    UnreadSession finishSession = new UnreadSession(14);
                    finishSession.setUnreadCount(this.underwayCount);
                    EventBus.getDefault().post(finishSession);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            this.updateEmptyView();
            // Runs for both tags, so the count response also ends the refresh state and rereads
            // hasMore.
            this.finishLoading();
        } else {
            ToastUtils.showToast(message);
            this.updateEmptyView();
        }

    }
}
