/*
 * Every task here is gated on the saved login state, and the service stops itself whether or not
 * that state holds, so it keeps nothing between starts.
 */
package com.eldaren.prints.engineer.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.LocationManager;

/**
 * 应用启动时运行一次：已登录时启动PushService建立长连接，补报离线时保存的通话，上报位置，然后自行结束
 */
public class BaseService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppPrefs.isLoggedIn()) {
            PushService.start(this);
            ServerRequests.reportUnReportTrouble(this, "report_unreport");
            LocationManager.getInstance().start();
        }
        // Passing startId stops the service only if no newer start request has arrived since this
        // one.
        stopSelf(startId);
        // After being killed, the service is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
