package com.eldaren.prints.engineer.services;

import android.app.IntentService;
import android.content.Intent;

import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.message.MessageDispatcher;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.unread.UnreadSession;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送一条聊天消息（extra "extra_msg_model"，缺省时取MessageDispatcher记录的待发消息）：
 * 先以发送中状态存入本地并通知聊天页显示（会话事件19），再经长连接发出；服务端的确认由PushService处理
 */
public class SendMsgService extends IntentService {

    public SendMsgService() {
        super("SendMsgService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MessageModel message = null;
        if (intent != null) {
            message = (MessageModel) intent.getSerializableExtra("extra_msg_model");
        }
        if (message == null) {
            message = MessageDispatcher.getPendingModel();
        }
        if (message == null) {
            return;
        }
        MessageDispatcher.setPendingModel(message);
        PrintsDatabaseHelper.getInstance().getMessageDao().saveMessage(message);

        UnreadSession session = new UnreadSession(19);
        session.setLastMessage(message);
        EventBus.getDefault().post(session);

        ServerRequests.persistMessage(message);
    }
}
