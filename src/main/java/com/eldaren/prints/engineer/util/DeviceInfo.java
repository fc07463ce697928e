/*
 * Answers one-off questions about the device and the installed app by asking Android system
 * services each time: version code, OS release, model, network state and speed class, running
 * services, foreground status, distribution channel from manifest metadata and display metrics.
 * The methods keep no state between calls and need only a Context.
 */
package com.eldaren.prints.engineer.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

public class DeviceInfo {

    private static int cachedVersionCode = -1;

    /**
     * 获取本地程序的版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 if the package manager cannot find this app's own package.
        int versionCode=0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Returns "" in place of a null release string, so callers can append it directly.
     */
    public static String getOsVersion(){
        return (Build.VERSION.RELEASE == null) ? "" : Build.VERSION.RELEASE;
    }

    /**
     * Compares the fully qualified class name with each service that getRunningServices reports,
     * with no cap on the count, and stops at the first match. No match gives false.
     */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            if (serviceClassName.equals(info.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
    /**
     * 获得当前设备型号
     */
    public static String getDeviceModel(){
        return (Build.MODEL == null) ? "" : Build.MODEL;
    }

    /**
     * 检查网络可用性
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for a null ConnectivityManager or for no connected active network. Type 1
     * gives true. For type 0, subtypes 3, 5, 6, 8, 9 and 10 give true, and 1, 2, 4, 7 and all
     * others give false. For example, subtype 13 falls to the default, false. Any other type also
     * gives false.
     */
    public static boolean isNetworkFast(Context context){
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net != null && net.getState() == NetworkInfo.State.CONNECTED) {
            int type = net.getType();
            int st = net.getSubtype();
            if (type == 1) {
                return true; //type == 1 means wifi
            } else if (type == 0) {
                switch (st) {
                    case 1:
                        return false;//2g
                    case 2:
                        return false;//2g
                    case 3:
                        return true;//3g
                    case 4:
                        return false;
                    case 5:
                        return true;//3g
                    case 6:
                        return true;
                    case 7:
                        return false;
                    case 8:
                        return true;//3g
                    case 9:
                        return true;//3g
                    case 10:
                        return true;//3g
                    default:
                        return false;
                }
            }
        }
        return false;
    }

    /**
     * "eldaren" or any unknown or missing channel gives 0, and "yingyongbao" gives 1. If metaData
     * is null, the exception is caught and 0 is returned.
     */
    public static int getUmengChannelFlag(Context context){
        int umengChannelFlag = 0;
        try {
            // GET_META_DATA is needed here, because without it metaData is not filled and the
            // lookup below throws, which would end in the default flag 0.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channelObj = applicationInfo.metaData.get("UMENG_CHANNEL");
            if (null != channelObj){
                String channel = channelObj.toString();
                if ("eldaren".equals(channel)){
                    umengChannelFlag = 0;
                } else if ("yingyongbao".equals(channel)){
                    umengChannelFlag = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return umengChannelFlag;
    }

    /**
     * 获取设备的显示上下文
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    /**
     * Looks for the process whose name equals the package name, which is the app's main process.
     * The first match decides: true only if its importance is IMPORTANCE_FOREGROUND, and false
     * otherwise or if no process matches.
     */
    public static boolean isAppInForeground(Context ctx) {
        boolean in_foreground = false;
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE); //获取程序管理器实例
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses(); //获取正在运行程序信息
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(ctx.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    in_foreground = true;
                }
                break;
            }
        }
        return in_foreground;
    }

}
