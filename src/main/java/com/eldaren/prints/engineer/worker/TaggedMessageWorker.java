/*
 * A MessageWorker that takes its dispatcher tag from the caller, letting separate instances
 * register with MessageDispatcher under different tags.
 */
package com.eldaren.prints.engineer.worker;

import com.eldaren.prints.engineer.callback.MessageReceiver;
import com.eldaren.prints.engineer.listener.ConnectionListener;

/**
 * 功能：自定义的任务线程
 *
 */
public class TaggedMessageWorker extends MessageWorker
{
    public TaggedMessageWorker(MessageReceiver receiver,
            ConnectionListener listener, String tag) {
        super(receiver, listener, tag);
    }
}
