package com.eldaren.prints.engineer.listener;

import com.eldaren.prints.engineer.models.chat.MessageModel;

/**
 * 消息接收及发送监听
 */
public interface MessageListener {

    /**
     * 消息接收时触发
     */
    void onMessage(MessageModel message);

    /**
     * 消息发送或者状态改变时触发
     */
    void onMessageStatus(MessageModel message, int statusCode);
}
