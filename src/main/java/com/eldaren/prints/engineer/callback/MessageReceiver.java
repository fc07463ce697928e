package com.eldaren.prints.engineer.callback;

/**
 * MessageWorker的消息接收方，目前所有调用方都传入null
 */
public interface MessageReceiver {
}
