// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCodeOption (served by no
// registry reached here): the address to look up, and the city it is in.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
