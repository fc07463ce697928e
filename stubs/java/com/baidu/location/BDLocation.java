// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (served by no registry
// reached here): one fix from the device. Baidu's city code comes with the fix when the device's
// feed gives it (the fix's extra "citycode"); otherwise it stays null.
package com.baidu.location;

import android.location.Location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String cityCode;

    BDLocation(Location fix) {
        this.latitude = fix.getLatitude();
        this.longitude = fix.getLongitude();
        this.cityCode = fix.getExtras() == null ? null : fix.getExtras().getString("citycode");
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Baidu's code of the fix's city, or null when the device's feed did not give it.
     */
    public String getCityCode() {
        return cityCode;
    }
}
