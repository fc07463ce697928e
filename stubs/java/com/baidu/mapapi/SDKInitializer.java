// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer (served by no registry reached
// here): keeps the application context that the map services (GeoCoder) work with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The context given to initialize, or null before it.
     */
    public static Context getContext() {
        return appContext;
    }
}
