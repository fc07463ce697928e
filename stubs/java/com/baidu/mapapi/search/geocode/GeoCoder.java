// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder (served by no registry
// reached here). Looks an address up with the device's own geocoder (android.location.Geocoder) and
// knows no places of its own: where the device finds nothing, the result is RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the lookup in the background; the listener hears the result on the main thread.
     *
     * @return false when nothing was started: no listener, no address, or SDKInitializer not run
     */
    public boolean geocode(GeoCodeOption option) {
        final OnGetGeoCoderResultListener target = listener;
        final Context context = SDKInitializer.getContext();
        if (target == null || context == null || option == null || TextUtils.isEmpty(option.address)) {
            return false;
        }
        final String query = TextUtils.isEmpty(option.city) ? option.address : option.city + " " + option.address;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GeoCodeResult result = lookUp(context, query);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        target.onGetGeoCodeResult(result);
                    }
                });
            }
        }, "GeoCoder").start();
        return true;
    }

    /** Drops the listener, so that the activity that set it is no longer held. */
    public void destroy() {
        listener = null;
    }

    private static GeoCodeResult lookUp(Context context, String query) {
        if (!Geocoder.isPresent()) {
            return new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocationName(query, 1);
            if (found == null || found.isEmpty() || !found.get(0).hasLatitude() || !found.get(0).hasLongitude()) {
                return new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
            }
            Address address = found.get(0);
            return new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR,
                    new LatLng(address.getLatitude(), address.getLongitude()));
        } catch (IOException e) {
            return new GeoCodeResult(SearchResult.ERRORNO.NETWORK_ERROR, null);
        }
    }
}
