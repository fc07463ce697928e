/*
 * A MessageWorker whose dispatcher tag is its own simple class name, so every instance registers
 * with MessageDispatcher under the same fixed tag.
 */
package com.eldaren.prints.engineer.worker;

import com.eldaren.prints.engineer.callback.MessageReceiver;
import com.eldaren.prints.engineer.listener.ConnectionListener;

/**
 * 功能：默认worker
 *
 */
public class DefaultMessageWorker extends MessageWorker
{
    public DefaultMessageWorker(MessageReceiver receiver,
            ConnectionListener connectionListener) {
        super(receiver, connectionListener,
                DefaultMessageWorker.class.getSimpleName());
    }
}
