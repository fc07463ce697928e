/*
 * Shows a paged, pull-to-refresh list of notes for one tab type. The view is built and the first
 * page requested only on the first onCreateView, and later calls return the same root view. Every
 * load goes through requestList, whose RecommendListCallback fills recommendList, sets hasMore and
 * offset, updates the adapter and then calls finishLoading to settle the list's refresh and footer
 * state. A refresh or a new fetch resets offset to 0, so the callback replaces the list rather
 * than appending to it.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.mall.adapter.NiceNoteAdapter;
import com.eldaren.prints.engineer.models.mall.NiceNoteItemModel;
import com.eldaren.prints.engineer.ui.fragments.BaseFragment;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NiceNoteFragment extends BaseFragment implements XListViewListener {
    private View rootView;
    private XListView listView;
    NiceNoteAdapter adapter;
    private boolean loaded;
    boolean hasMore;
    private View emptyLayout;
    /**
     * True until the first onCreateView builds the view, so a recreated view neither re-inflates
     * nor refetches.
     */
    private boolean initialized = true;

    private ArrayList items;
    private int pageIndex = 0;
    /**
     * Seq of the last loaded note, or 0 to ask for the first page; RecommendListCallback advances
     * it.
     */
    int offset = 0;
    private int type = 0;

    List<NiceNoteItemModel> recommendList;

    private void fetchWithDialog(boolean show) {
        offset = 0;
        if (show) {
            showLoading(getString(R.string.text_dialog_waiting), true);
        }
        requestList();
    }

    /**
     * Unlike fetchWithDialog this keeps offset, so the request continues after the last seq; it
     * also re-enables pull-to-load, which finishLoading turns off once hasMore is false.
     */
    private void loadMore(boolean showLoading) {
        listView.setPullLoadEnable(true);
        if (showLoading) {
            showLoading(getString(R.string.text_dialog_waiting), false);
        }
        requestList();
    }

    private void requestList() {
        // Initial, refresh and paged loads all send this same request with the current offset (the
        // seq of the last note shown, 0 for the first page) and type.
        ServerRequests.updateTaskSeqStatus(getActivity(), offset, type, new RecommendListCallback(this), "");
    }

    /**
     * 初始化视图
     */
    private void initView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_nice_note, null);
        listView = (XListView) rootView.findViewById(R.id.x_list);
        adapter = new NiceNoteAdapter(items, getActivity(), type);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnTouchListener(GoodsListTouchIgnoreListener.getInstance());
        loaded = true;
        emptyLayout = rootView.findViewById(R.id.empty_layout);
    }

    public NiceNoteFragment setType(int type) {
        this.type = type;
        return this;
    }

    public void refresh(boolean showLoading) {
        fetchWithDialog(showLoading);
    }

    @Override
    public void onRefresh() {
        loaded = true;
        pageIndex = 0;
        offset = 0;
        loadMore(true);
        listView.getFooterView().setState(4, "");
    }

    @Override
    public void onLoadMore() {
        loaded = false;
        // With no more pages, no request is sent; the footer is updated and both pull indicators
        // are stopped at once.
        if (hasMore) {
            loadMore(true);
        } else {
            listView.getFooterView().setState(3, "123");
            finishLoading();
        }
    }

    /**
     * Called after every response or error: stops both pull indicators, stamps the refresh time,
     * and disables load-more once hasMore is false.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ToastUtils.showToast("xx");
        if (requestCode == 111) {
            fetchWithDialog(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (initialized) {
            initView();
            fetchWithDialog(true);
            initialized = false;
        }
        return rootView;
    }

    /**
     * 列表控件的拦截事件
     */
    static boolean shouldInterceptTouch(View view, MotionEvent event) {

        // Returns false, so a touch listener delegating here never consumes the event.
        return false;
    }

}
