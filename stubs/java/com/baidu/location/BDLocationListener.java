// Stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener (served by no
// registry reached here): receives each fix from a LocationClient, on the main thread.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
