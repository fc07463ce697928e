/*
 * Holds one process-wide Baidu LocationClient set for high-accuracy fixes with addresses and
 * GCJ-02 coordinates. Its listener, a LocationReceiver, gets fixes after start() is called. Either
 * the receiver or its report callback calls stop().
 */
package com.eldaren.prints.engineer.util;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.eldaren.prints.engineer.MyApplication;

public class LocationManager {

    static final String TAG = LocationManager.class.getSimpleName();

    /**
     * Created on the first getInstance() call, with MyApplication.getInstance() as the context.
     */
    private static LocationManager instance;

    private LocationClient locationClient;

    private LocationManager(Context context) {
        locationClient = new LocationClient(context);
        configureLocationOption();
        locationClient.registerLocationListener(new LocationReceiver(this));
    }

    public static LocationManager getInstance() {
        if (instance == null)
            instance = new LocationManager(MyApplication.getInstance());
        return instance;
    }

    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        // Requests a new fix every 1000 ms until stopped.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);
        locationClient.setLocOption(option);
    }

    public void start() {
        locationClient.start();
    }

    public void stop() {
        locationClient.stop();
    }

}
