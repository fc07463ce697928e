/*
 * Shows the locally stored conversation list and keeps it current. Deletions, info callbacks,
 * status changes, EventBus unread events and onResume all call scheduleReload, which posts one
 * delayed message to a WeakRefHandler, so a burst of triggers collapses into one message.
 * refreshConversations reads every conversation from PrintsDatabaseHelper, fills in missing names
 * and timestamps, and posts the total unread count on EventBus. The views and the connectivity
 * receiver are set up in onCreateView.
 */
package com.eldaren.prints.engineer.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.chat.RecvInfoAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.listener.ConnectionListener;
import com.eldaren.prints.engineer.listener.RecvInfoListener;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.ConnectionHeaderView;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.DeviceInfo;
import com.eldaren.prints.engineer.worker.TaggedMessageWorker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends Fragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        ConnectionListener, RecvInfoListener {

    /**
     * Static, so every instance shares it; onResume skips its reload if any reload was marked
     * within the last 500 ms.
     */
    private static long lastRefreshTime;

    private static final int WHAT_MSG_RELOAD_PEER_MSG = 1;


    private Activity activity;

    private ListView listView;
    private LinearLayout emptyLayout;
    private ConnectionHeaderView headerView;
    private RecvInfoAdapter adapter;

    private TaggedMessageWorker conversationLoader;

    /**
     * Counts onRecvInfo callbacks. Once five have arrived, refreshConversations stops requesting
     * names for unnamed conversations.
     */
    private int fetchAttempts;
    private List<RecvInfoModel> conversations;
    private WeakRefHandler handler;

    private ConfirmDialog deleteDialog;

    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

    void deleteConversation(final int fromid, final int type, final int gType, final int gid, final View view) {
        // The dialog is dismissed first; an exception from dismiss is printed and the deletion
        // still goes ahead.
        try {
            deleteDialog.dismiss();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The conversation row and its messages are removed by the same four-part key (fromid,
        // type, gType, gid), then the list is reloaded after the usual delay.
        PrintsDatabaseHelper.getInstance().getRecvInfoDao().deleteRecvInfo(fromid, type, gType, gid);
        PrintsDatabaseHelper.getInstance().getMessageDao().deleteMessages(fromid, type, gType, gid);
        scheduleReload();
    }

    private void onRetryClick(View view) {
        scheduleReload();
    }

    void refreshConversations() {
        conversations = PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryAllRecvInfo();
        // A null result leaves the views and the posted unread count untouched.
        if (conversations != null) {
            if (conversations.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }


            int unreadCount = 0;

            for (RecvInfoModel model : conversations) {
                unreadCount += model.getUnReadCount();

                // Each refresh requests a name for every unnamed conversation while fewer than
                // five replies have come back, so several requests may be in flight before the
                // count reaches five.
                if (TextUtils.isEmpty(model.getName()) && fetchAttempts < 5) {
                    ServerRequests.dispatchRecvInfo(model, this);
                }

                // A zero timestamp is filled from the conversation's newest stored message, or
                // from the current time if there is none. The timestamp is in seconds and
                // updateTime in milliseconds: ts 1000 gives updateTime 1000000.
                if (model.getTimestamp() == 0) {
                    long ts = PrintsDatabaseHelper.getInstance().getMessageDao().getLatestTimestamp(model.getFromId(), model.getType(), model.getgType(), model.getGid());

                    if (ts == 0) {
                        ts = System.currentTimeMillis() / 1000;
                    }

                    model.setUpdateTime(ts * 1000);
                    model.setTimestamp(ts);
                    PrintsDatabaseHelper.getInstance().getRecvInfoDao().insertOrUpdate(model);
                }
            }

            // Queried again so that the adapter gets the rows just rewritten by insertOrUpdate.
            conversations = PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryAllRecvInfo();
            // The posted count is the sum over all conversations: conversations with 2 and 3
            // unread post 5.
            UnreadSession unreadSession = new UnreadSession(2);
            unreadSession.setUnreadCount(unreadCount);
            EventBus.getDefault().post(unreadSession);

            if (adapter != null) {
                adapter.setRecvInfos(conversations);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole lifetime, including while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        handler = new WeakRefHandler(this);
        View rootView = inflater.inflate(R.layout.fragment_communicate, container, false);

        listView = (ListView) rootView.findViewById(R.id.msg_list);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);

        headerView = new ConnectionHeaderView(activity);
        // Because of this header, the click positions are offset by one. The callbacks read items
        // through the list's wrapping adapter, which accounts for the header.
        listView.addHeaderView(headerView, null, false);

        adapter = new RecvInfoAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, filter);

        rootView.findViewById(R.id.reload_data_btn).setOnClickListener(v -> onRetryClick(v));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws if the receiver is not registered; the try keeps that from
        // skipping the EventBus unregistration below.
        try {
            getActivity().unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The loader lives from onResume to onDestroyView, and onResume creates a new one once the
        // view is rebuilt.
        if (conversationLoader != null) {
            conversationLoader.release();
            conversationLoader = null;
        }
    }

    @Subscribe
    public void onEventMainThread(UnreadSession unreadSession) {
        switch (unreadSession.getSessionId()) {
            case 3:
                scheduleReload();
                break;
            case 7:
                scheduleReload();

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        RecvInfoModel model = (RecvInfoModel) arg0.getAdapter().getItem(
                position);
        Navigator.openChatMsgView(getActivity(), model, false);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                   int position, long arg3) {
        RecvInfoModel model = (RecvInfoModel) arg0.getAdapter().getItem(
                position);

        final int fromId = model.getFromId();
        final int type = model.getType();
        final int gType = model.getgType();
        final int gid = model.getGid();

        if (deleteDialog == null) {
            deleteDialog = ConfirmDialog.create(getActivity());
        }
        // The dialog is created once and reused. Each long press replaces its message and confirm
        // listener, so confirming deletes the conversation pressed most recently.
        deleteDialog.setMessage(String.format("是否删除与%s的聊天？", model.getName()))
                .setConfirmListener((v) -> deleteConversation(fromId, type, gType, gid, v));
        deleteDialog.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversationLoader == null) {
            conversationLoader = new TaggedMessageWorker(null, this,
                    this.getClass().getName());
        }
        // Reloading on resume only after 500 ms avoids a second reload right after one of the
        // callbacks below has marked the time.
        if (System.currentTimeMillis() - lastRefreshTime >= 500L) {
            scheduleReload();
            lastRefreshTime = System.currentTimeMillis();
        }

        updateNetworkState();
    }

    @Override
    public void onStart() {
        super.onStart();
        listView.requestDisallowInterceptTouchEvent(true);
    }


    @Override
    public void onFinished() {
        // do nothing
    }

    @Override
    public void onStatusChanged(int type, int pId, String info) {
        switch (type) {
            // received conversation list
            case 4098:
                scheduleReload();
                // Marking the time stops an onResume within the next 500 ms from scheduling
                // another reload.
                lastRefreshTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void onRecvInfo(RecvInfoModel recvInfo) {
        ++fetchAttempts;
        scheduleReload();
        lastRefreshTime = System.currentTimeMillis();
    }

    public void scheduleReload() {
        if (handler == null) {
            handler = new WeakRefHandler(this);
        }

        // Any pending reload is dropped and a new one is posted 200 ms out. Triggers that arrive
        // within 200 ms of each other therefore produce one message, 200 ms after the last.
        if (handler.hasMessages(WHAT_MSG_RELOAD_PEER_MSG)) {
            handler.removeMessages(WHAT_MSG_RELOAD_PEER_MSG);
        }

        handler.sendMessageDelayed(
                handler.obtainMessage(WHAT_MSG_RELOAD_PEER_MSG), 200);
    }

    public void updateNetworkState() {
        // The header's no-connection content is visible only while DeviceInfo reports no network;
        // onResume calls this.
        if (DeviceInfo.isNetworkAvailable(activity)) {
            headerView.findViewById(R.id.no_connection_content).setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.no_connection_content).setVisibility(View.VISIBLE);
        }
    }

}
