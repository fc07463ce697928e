/*
 * Callback contract reporting connection status changes with error details, plus completion.
 */
package com.eldaren.prints.engineer.listener;

/**
 * 监听连接状态
 */
public interface ConnectionListener {

    /**
     * 连接状态变动时触发
     */
    void onStatusChanged(int status, int errorCode, String errorMsg);

    void onFinished();

}
