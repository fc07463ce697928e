/*
 * Owns one autobahn WebSocket connection, shared through SocketManagerHolder, plus a main-thread
 * Handler. Text and binary sends are synchronized on the instance and go out only while the socket
 * reports connected. A text send on a closed socket posts notifyConnected to the main thread
 * instead. The class also checks whether any network is connected.
 */
package com.eldaren.prints.engineer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.message.MessageDispatcher;
import com.eldaren.prints.engineer.update.Navigator;

import de.tavendo.autobahn.WebSocketException;

public class SocketManager {

    public static final String TAG = SocketManager.class.getSimpleName();

    private de.tavendo.autobahn.WebSocketConnection connection;
    private Handler handler;

    SocketManager() {
        connection = new de.tavendo.autobahn.WebSocketConnection();
        // Bound to the main looper, so posted runnables run on the UI thread whichever thread
        // calls send.
        handler = new Handler(Looper.getMainLooper());
    }

    public static SocketManager getInstance() {
        // The holder class is initialized on first access, and the JVM initializes it once, so
        // every call returns the same instance.
        return SocketManagerHolder.instance;
    }

    public synchronized void send(String text) {
        if (connection != null) {
            // When connection.isConnected() is false the text is not sent. Instead, notifyConnected is
            // posted to the main thread.
            if (connection.isConnected()) {
                connection.sendTextMessage(text);
            } else {
                // The unsent text is dropped; nothing is queued for later.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyConnected();
                    }
                });
            }
        }
    }

    /**
     * connection.connect(url, observer) is called only while connection.isConnected() is false. On
     * WebSocketException, connection.disconnect() is called if isConnected() now returns true.
     */
    public void connect(String url, de.tavendo.autobahn.WebSocket.ConnectionHandler observer) {
        try {
            if (connection.isConnected() == false) {
                connection.connect(url, observer);
            }
        } catch (WebSocketException e) {
            if (connection.isConnected()) {
                connection.disconnect();
            }
        }
    }

    public synchronized void sendBinary(byte[] buffer) {
        // Null or empty buffers are ignored. Nothing is kept for later when connection.isConnected() is
        // false.
        if (connection != null && buffer != null && buffer.length > 0 ) {
            if (connection.isConnected()) {
                connection.sendBinaryMessage(buffer);
            }
        }
    }

    /**
     * Returns true as soon as any listed network reports CONNECTED; returns false for a null
     * context, a missing ConnectivityManager, a null list or any exception.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
                ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity == null) {
                    return false;
                } else { // 获取网络连接管理的对象
                    NetworkInfo[] info = connectivity.getAllNetworkInfo();
                    if (info != null) {
                        boolean connected = false;
                        for (int i = 0, len = info.length; i < len; i++) {
                            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                                connected = true;
                            }
                        }
                        return connected;
                    }
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    public void disconnect() {
        // Disconnecting only when connected means repeated calls do nothing further.
        if (connection.isConnected()) connection.disconnect();
    }

    public void notifyConnected() {

        // Obtains a message with what set to 1 from the dispatcher's handler and queues it there,
        // then starts the push service.
        MessageDispatcher.getInstance().getDispatcher().obtainMessage(1).sendToTarget();

        Navigator.startPushService(MyApplication.getInstance());
    }
}
