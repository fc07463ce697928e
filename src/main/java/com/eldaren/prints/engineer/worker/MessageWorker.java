/*
 * Each worker owns a HandlerThread whose WorkerHandler delivers messages to onMessage, an empty
 * hook for subclasses. The constructor also registers a ForwardingCallback with MessageDispatcher
 * under the worker's tag, so dispatched messages reach processMessage, which turns message codes
 * into ConnectionListener calls. release must be called to stop the thread and unregister the
 * callback.
 */
package com.eldaren.prints.engineer.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.eldaren.prints.engineer.callback.BundleCallback;
import com.eldaren.prints.engineer.callback.MessageReceiver;
import com.eldaren.prints.engineer.listener.ConnectionListener;
import com.eldaren.prints.engineer.message.MessageDispatcher;
import com.eldaren.prints.engineer.util.ListUtils;

/**
 * 用途：线程handler封装
 *
 */
public class MessageWorker
{
    protected MessageReceiver receiver;

    protected ConnectionListener listener;

    private String tag;

    private HandlerThread handlerThread;

    private Handler handler;

    /**
     * Built during field initialization, so it exists before the constructor registers it.
     */
    private BundleCallback callback = new ForwardingCallback(this);

    public MessageWorker(MessageReceiver receiver, ConnectionListener listener,
            String tag) {
        // Starts the HandlerThread and its handler before the callback is registered.
        this();
        if (receiver != null) {
            this.receiver = receiver;
        }
        this.listener = listener;
        this.tag = tag;
        MessageDispatcher.getInstance().registerListener(callback, this.tag);
    }

    private MessageWorker() {
        handlerThread = new HandlerThread("PRINTS_CUSTOM");
        handlerThread.start();
        // getLooper blocks until the started thread has prepared its looper.
        handler = new WorkerHandler(this, handlerThread.getLooper());
    }

    public void release() {
        if (handlerThread != null) {
            Looper looper = handlerThread.getLooper();
            if (looper != null) {
                // quit discards any messages still queued on the thread.
                looper.quit();
            }
        }
        if (tag != null && callback != null) {
            MessageDispatcher.getInstance().unregisterListener(callback, tag);
        }
    }

    protected void onMessage(Message message) {

    }

    /**
     * A what of 5 with a non-empty String payload calls parseCode on the text and then
     * onStatusChanged(5, code, text); with no listener, or with a null or empty string, nothing is
     * reported.
     */
    protected void processMessage(Message msg) {
        // what 2 or 1 ends the request; anything else carries a text payload
        if ((2 == msg.what
                || 1 == msg.what) && listener != null) {
            listener.onFinished();
            if (2 == msg.what) {
            }
        } else if (msg.obj instanceof String) {
            String message = (String) msg.obj;
            if (!TextUtils.isEmpty(message) && listener != null) {
                int code = ListUtils.parseCode(message);
                listener.onStatusChanged(msg.what, code,message);
            }
        }
    }
}
