/*
 * Forwards each call unchanged to the matching static MobclickAgent method, so screens report
 * resume, pause, named events and caught throwables through this one class.
 */
package com.eldaren.prints.engineer.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class Analytics {
    public static void onPause(Context context){
        MobclickAgent.onPause(context);
    }
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
    public static void reportError(Context context, Throwable e){
        MobclickAgent.reportError(context, e);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }
}
