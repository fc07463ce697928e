// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (served by no registry
// reached here): one fix from the device. The device gives no Baidu city code, so that stays null.
package com.baidu.location;

import android.location.Location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String cityCode;

    BDLocation(Location fix) {
        this.latitude = fix.getLatitude();
        this.longitude = fix.getLongitude();
        this.cityCode = null;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Baidu's code of the fix's city; null, since nothing on the device knows it.
     */
    public String getCityCode() {
        return cityCode;
    }
}
