/*
 * Delivers every message posted to it to every registered callback, on the main thread because the
 * handler is built on the main looper. Callbacks are stored in lists under a tag. The tag only
 * groups them for unregistering; handleMessage does not filter by it. The instance lock guards the
 * map and is taken by register, unregister, isRegistered and the snapshot in handleMessage.
 */
package com.eldaren.prints.engineer.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldaren.prints.engineer.callback.BundleCallback;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.update.NotificationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主线程Handler，把收到的每条消息依次交给按tag注册的回调。
 * 消息1带有MessageModel时是新消息提醒：除非该对话正显示在聊天页，否则弹出通知。
 */
public class Dispatcher extends Handler {

    private final Map<String, List<BundleCallback>> callbacks = new HashMap<String, List<BundleCallback>>();

    Dispatcher() {
        super(Looper.getMainLooper());
    }

    public synchronized boolean isRegistered(BundleCallback callback, String tag) {
        List<BundleCallback> list = callbacks.get(tag);
        return list != null && list.contains(callback);
    }

    public synchronized void register(BundleCallback callback, String tag) {
        if (callback == null) {
            return;
        }
        List<BundleCallback> list = callbacks.get(tag);
        if (list == null) {
            list = new ArrayList<BundleCallback>();
            callbacks.put(tag, list);
        }
        // A repeat under the same tag is ignored. The same callback under two tags is kept twice
        // and gets each message twice.
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public synchronized void unregister(BundleCallback callback, String tag) {
        List<BundleCallback> list = callbacks.get(tag);
        if (list != null) {
            list.remove(callback);
            // Drops a tag once its list is empty, so the map holds no empty lists.
            if (list.isEmpty()) {
                callbacks.remove(tag);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && msg.obj instanceof MessageModel) {
            MessageModel message = (MessageModel) msg.obj;
            int talkId = message.getType() == 1 ? message.getGuid() : message.getFrom();
            // The notification is skipped only when guideShown is true and pageIndex equals
            // talkId. With pageIndex 12, a talkId of 12 shows none and 15 shows one.
            if (!AppState.guideShown || AppState.pageIndex != talkId) {
                NotificationHelper.getInstance().showMessageNotification(message);
            }
        }
        // A copy is taken so that a callback may unregister itself while handling.
        List<BundleCallback> targets = new ArrayList<BundleCallback>();
        // Callbacks run outside the lock, in HashMap order, so their order across tags is not
        // fixed.
        synchronized (this) {
            for (List<BundleCallback> list : callbacks.values()) {
                targets.addAll(list);
            }
        }
        for (BundleCallback callback : targets) {
            callback.handleMessage(msg);
        }
    }
}
