/*
 * Subclasses turn each android.os.Message into an optional Bundle by implementing handleMessage.
 */
package com.eldaren.prints.engineer.callback;

import android.os.Bundle;
import android.os.Message;

/**
 * 注册到MessageDispatcher上的回调，每条分发的消息都会交给handleMessage，返回值为可选的结果
 */
public abstract class BundleCallback {

    public abstract Bundle handleMessage(Message message);
}
