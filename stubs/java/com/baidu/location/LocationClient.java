// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (served by no registry
// reached here). Asks the device's own LocationManager for fixes and passes each one to the
// registered listeners; a device that reports no fix (or no permission) delivers none.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            if (!started) {
                return;
            }
            if (option.scanSpan < 1000) {
                // One fix only.
                stop();
            }
            BDLocation location = new BDLocation(fix);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Takes effect at the next start().
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Asks the device for fixes every scan span (network, and GPS when the option opens it).
     */
    public void start() {
        if (started || locationManager == null) {
            return;
        }
        started = true;
        List<String> providers = new ArrayList<>();
        providers.add(LocationManager.NETWORK_PROVIDER);
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        long interval = Math.max(option.scanSpan, 0);
        for (String provider : providers) {
            if (!locationManager.getAllProviders().contains(provider)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, interval, 0f, deviceListener,
                        Looper.getMainLooper());
            } catch (SecurityException e) {
                // No location permission: no fixes.
            }
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (locationManager != null) {
            locationManager.removeUpdates(deviceListener);
        }
    }
}
