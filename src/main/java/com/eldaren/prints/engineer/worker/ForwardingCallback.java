/*
 * Passes each message the dispatcher delivers straight to its worker's processMessage, on the
 * calling thread rather than the worker's HandlerThread, and always returns a null Bundle.
 */
package com.eldaren.prints.engineer.worker;

import android.os.Bundle;
import android.os.Message;

import com.eldaren.prints.engineer.callback.BundleCallback;

class ForwardingCallback extends BundleCallback {
    final MessageWorker owner;

    ForwardingCallback(MessageWorker owner) {
        this.owner = owner;
    }

    @Override
    public Bundle handleMessage(Message message) {
        owner.processMessage(message);
        return null;
    }
}
