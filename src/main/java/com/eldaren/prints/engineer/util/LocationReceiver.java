/*
 * Handles each location fix by reporting the city id and coordinates to the server when a user is
 * logged in, and stops the LocationManager otherwise. When a report is sent, stopping is left to
 * the LocationReportCallback, which stops the manager on every outcome.
 */
package com.eldaren.prints.engineer.util;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.common.ServerRequests;

public class LocationReceiver implements BDLocationListener {
    final LocationManager manager;

    public LocationReceiver(LocationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stays 0 when the fix has no city code, and the logged-in branch then stops instead of
        // reporting.
        int cityId = 0;
        String cityCode = location.getCityCode();
        if (!TextUtils.isEmpty(cityCode))
            cityId = Integer.valueOf(cityCode);
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        if (AppPrefs.isLoggedIn()) {
            if (cityId != 0) {
                ServerRequests.updateLocation(
                        MyApplication.getInstance(), cityId, longitude, latitude,
                        new LocationReportCallback(this), "report_location");
            } else {
                manager.stop();
            }
        } else {
            manager.stop();
        }
    }
}
