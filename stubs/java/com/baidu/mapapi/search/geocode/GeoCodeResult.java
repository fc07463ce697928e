// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCodeResult (served by no
// registry reached here): the point found for an address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private final LatLng location;

    GeoCodeResult(ERRORNO error, LatLng location) {
        super(error);
        this.location = location;
    }

    /**
     * The point found, or null when error is not NO_ERROR.
     */
    public LatLng getLocation() {
        return location;
    }
}
