/*
 * Handler bound to the worker's HandlerThread looper that hands every message to the owner's
 * onMessage on that thread.
 */
package com.eldaren.prints.engineer.worker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WorkerHandler extends Handler {
    final MessageWorker owner;

    WorkerHandler(MessageWorker owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.onMessage(msg);
    }
}
