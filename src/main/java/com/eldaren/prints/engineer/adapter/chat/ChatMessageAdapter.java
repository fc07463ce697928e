/*
 * Turns a list of MessageModel into chat rows, choosing SendMessageView or RecvMessageView for
 * each message. Each view gets the whole list and its position so it can bind its contents. The
 * listeners and the group-mode flag are stored here and forwarded on every bind, and both setData
 * and setGroupMode redraw the list.
 */
package com.eldaren.prints.engineer.adapter.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldaren.prints.engineer.listener.ItemListener;
import com.eldaren.prints.engineer.listener.MessageListener;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.ui.view.chat.ChatItemListener;
import com.eldaren.prints.engineer.ui.view.chat.RecvMessageView;
import com.eldaren.prints.engineer.ui.view.chat.SendMessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表：自己发出的消息（sendType 0）用SendMessageView，其余用RecvMessageView
 */
public class ChatMessageAdapter extends BaseAdapter {

    private static final int TYPE_SEND = 0;
    private static final int TYPE_RECV = 1;

    private final Activity activity;
    private final ChatItemListener chatItemListener;
    private final ItemListener itemListener;
    private final MessageListener messageListener;
    private boolean groupMode;
    private List<MessageModel> messages = new ArrayList<>();

    public ChatMessageAdapter(Activity activity, ChatItemListener chatItemListener, ItemListener itemListener,
                              MessageListener messageListener, boolean groupMode) {
        this.activity = activity;
        this.chatItemListener = chatItemListener;
        this.itemListener = itemListener;
        this.messageListener = messageListener;
        this.groupMode = groupMode;
    }

    public void setData(List<MessageModel> messages) {
        this.messages = messages == null ? new ArrayList<MessageModel>() : messages;
        notifyDataSetChanged();
    }

    /**
     * 群聊模式下发出的消息显示已读人数
     */
    public void setGroupMode(boolean groupMode) {
        this.groupMode = groupMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list recycle send rows only into send rows and receive rows only
        // into receive rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only sendType 0 counts as sent; any other value, for example 1 or 2, is shown as
        // received.
        return messages.get(position).getSendType() == 0 ? TYPE_SEND : TYPE_RECV;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageModel message = messages.get(position);
        if (getItemViewType(position) == TYPE_SEND) {
            // The instanceof check creates a fresh view when the recycled one is null or of the
            // other kind.
            SendMessageView view = convertView instanceof SendMessageView ? (SendMessageView) convertView
                    : new SendMessageView(activity);
            // Only sent rows receive groupMode, and only received rows receive chatItemListener.
            view.bindMessage(message, messages, position, groupMode, itemListener, messageListener);
            return view;
        }
        RecvMessageView view = convertView instanceof RecvMessageView ? (RecvMessageView) convertView
                : new RecvMessageView(activity);
        view.bindMessage(message, messages, position, chatItemListener, itemListener, messageListener);
        return view;
    }
}
