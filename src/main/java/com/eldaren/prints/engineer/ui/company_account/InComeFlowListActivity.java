/*
 * Shows income flow entries as a paged pull-to-refresh list and opens a detail screen for a tapped
 * entry. Every load goes through loadFlowList, which sends lastSeq as the paging position.
 * onRefresh resets lastSeq to -1 and sets refreshing so the next reply replaces the list;
 * onLoadMore clears refreshing so pages are appended. onSuccess moves lastSeq to the seq of the
 * last item received and sets hasMore from whether that page had items. onLoadFinished then closes
 * the pull indicators and turns off load-more once hasMore is false.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.account.InComeFlowAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.company_account.InComeFlowModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InComeFlowListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ApiCallback, XListViewListener {

    /**
     * Tag sent with each list request; onSuccess only handles replies that carry this tag.
     */
    private final String listAction = "get_income_flow_list";

    private XListView listView;
    private RelativeLayout nullDataView;
    private InComeFlowAdapter adapter;

    /**
     * True while the pending reply should replace flowList rather than extend it; onCreate and
     * onRefresh set it, onLoadMore clears it.
     */
    private boolean refreshing;
    /**
     * Set true by a non-empty page, and false by an empty page or a server error code.
     */
    private boolean hasMore;

    /**
     * The adapter is built on this same list in onCreate, so clearing and appending here changes
     * the adapter's backing list.
     */
    private List<InComeFlowModel> flowList = new ArrayList<>();
    /**
     * Seq of the last item loaded so far, sent with the next request; -1 starts again from the
     * first page.
     */
    private int lastSeq = -1;

    static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }

    private void loadFlowList() {
        // Pull-load is turned back on for every request because onLoadFinished turns it off after
        // an empty page.
        listView.setPullLoadEnable(true);
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.requestSeqDelete(this, lastSeq, this, listAction);
    }

    /**
     * Called after every reply, success or error, so the refresh and load-more indicators do not
     * stay spinning.
     */
    public void onLoadFinished() {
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
        refreshing = true;
        // The cursor is reset before loading so the request starts from the first page, and the
        // reply clears flowList because refreshing is true.
        lastSeq = -1;
        loadFlowList();
        listView.getFooterView().setState(4, "");
    }

    @Override
    public void onLoadMore() {
        refreshing = false;
        if (hasMore) {
            loadFlowList();
        } else {
            listView.getFooterView().setState(3, "123");
            onLoadFinished();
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
        setContentView(R.layout.activity_income_flow);
        setPrintsTitle(R.string.text_e_me_my_benefit);
        findViewById(R.id.back_layout).setOnClickListener(this);
        nullDataView = (RelativeLayout) findViewById(R.id.null_data_view);
        adapter = new InComeFlowAdapter(this, flowList);
        listView = (XListView) findViewById(R.id.prepayment_lv);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(InComeFlowListTouchListener.getInstance());
        // The first load counts as a refresh, so the list starts clean.
        refreshing = true;
        loadFlowList();
    }


    @Override
    public void onError() {
        closeDialog();
        onLoadFinished();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InComeFlowModel incomeFlow = (InComeFlowModel) parent.getAdapter().getItem(position);
        if (incomeFlow != null) {
            Navigator.startInComeFlowDetail(this, incomeFlow.getSeq());
        }
    }

    @Override
    public void onSuccess(JSONObject json, int errno, String errMsg, String tag) {
        closeDialog();
        if (errno == 0) {
            if (listAction.equals(tag)) {
                // A refresh replaces the list; a load-more appends to it.
                if (refreshing) {
                    flowList.clear();
                }
                try {
                    String list = json.getString("list");
                    List<InComeFlowModel> temp = new Gson().fromJson(list,
                            new InComeFlowModelListType(this).getType());
                    if (temp != null && !temp.isEmpty()) {
                        // Example: a page whose last item has seq 41 sets lastSeq to 41, and the
                        // next onLoadMore sends 41 to ask for the following page.
                        InComeFlowModel last = temp.get(temp.size() - 1);
                        hasMore = true;
                        lastSeq = last.getSeq();
                        flowList.addAll(temp);
                    } else {
                        hasMore = false;
                    }
                    // Visibility follows the whole list, not the latest page, so an empty later
                    // page still leaves the loaded rows on screen.
                    if (flowList == null || flowList.size() == 0) {
                        listView.setVisibility(View.GONE);
                        nullDataView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        nullDataView.setVisibility(View.GONE);
                    }
                    adapter.setIncomeFlows(flowList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A server error sets hasMore false, so load-more stops until a later non-empty page
            // sets it true again.
            hasMore = false;
        }
        // Runs even when parsing failed inside the try, so the indicators are always closed.
        onLoadFinished();
    }
}
