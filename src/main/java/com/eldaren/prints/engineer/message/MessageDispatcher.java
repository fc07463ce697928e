/*
 * Eager singleton that owns the one Dispatcher. Senders post through getHandler and listeners
 * register by tag. The static pending model sits beside it under its own class lock.
 */
package com.eldaren.prints.engineer.message;

import android.os.Handler;

import com.eldaren.prints.engineer.callback.BundleCallback;
import com.eldaren.prints.engineer.models.chat.MessageModel;

/**
 * 进程内的消息分发：消息发到主线程的Dispatcher，再交给所有注册的BundleCallback。
 * 消息1：连接状态变化或新消息提醒（obj为MessageModel时），4097：拉取消息结果，4098：系统通知，10000：版本信息
 */
public class MessageDispatcher {

    private static final MessageDispatcher instance = new MessageDispatcher();

    /**
     * 最近一条交给SendMsgService发送的消息
     */
    private static MessageModel pendingModel;

    private final Dispatcher dispatcher = new Dispatcher();

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        return instance;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * Returns the same object as getDispatcher, typed as a plain Handler for callers that only
     * post.
     */
    public Handler getHandler() {
        return dispatcher;
    }

    public void registerListener(BundleCallback callback, String tag) {
        dispatcher.register(callback, tag);
    }

    public void unregisterListener(BundleCallback callback, String tag) {
        dispatcher.unregister(callback, tag);
    }

    /**
     * 移除尚未分发的指定消息
     */
    public void cancelPending(int what) {
        // Only messages still queued are removed; one already being handled finishes. For example,
        // cancelPending(4097) drops queued pull results.
        dispatcher.removeMessages(what);
    }

    /**
     * static synchronized locks on the class, so set and get agree across threads. Each call
     * replaces the previous model.
     */
    public static synchronized void setPendingModel(MessageModel model) {
        pendingModel = model;
    }

    public static synchronized MessageModel getPendingModel() {
        return pendingModel;
    }
}
