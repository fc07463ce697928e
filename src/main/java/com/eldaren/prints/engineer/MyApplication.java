/*
 * Application subclass that, on startup, publishes itself through getInstance(), starts
 * BaseService and sets up the app-wide helpers: the registry, the socket session, preferences, the
 * request queue, the map SDK and the Tencent and IWXAPI clients. Those clients and the package
 * version data are exposed as static fields for other code to read after onCreate has run.
 */
package com.eldaren.prints.engineer;

import android.app.Application;
import android.content.Intent;

import com.baidu.mapapi.SDKInitializer;
import com.eldaren.prints.engineer.common.RequestQueueHolder;
import com.eldaren.prints.engineer.message.ApplicationRegistry;
import com.eldaren.prints.engineer.services.BaseService;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.SocketManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * Description: MyApplication
 */
public class MyApplication extends Application {
    private static MyApplication instance = null;
    public static SocketManager userSession;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Set before the helpers below run, so anything they reach through getInstance() gets this
        // instance rather than null.
        instance = this;
        ApplicationRegistry.getInstance().init(this);
        userSession = SocketManager.getInstance();
        Intent i = new Intent(this, BaseService.class);
        startService(i);
        AppPrefs.getInstance();
        RequestQueueHolder.init(instance);
        //地图
        SDKInitializer.initialize(instance);

        MyApplication.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", instance);

        wxApi = WXAPIFactory.createWXAPI(instance, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // If the package lookup throws, the exception is ignored and the version fields keep their
        // earlier values, which are null and 0 on first start.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }


    }

    public static Tencent tencent;
    public static IWXAPI wxApi;
    public static String versionName;
    public static int versionCode;
}
