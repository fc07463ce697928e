/*
 * Wraps android.util.Log with fallback text for empty tags and messages. Of the public methods,
 * only logDebug with debug true reaches Log.d; with false it passes the call to logInfo.
 */
package com.eldaren.prints.engineer.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
	private static String getTag(String tag) {
		// A null or empty tag becomes default_tag.
		return TextUtils.isEmpty(tag) ? "default_tag" : tag;
	}
	
	public static void logVerbose(String tag, String message) {
    }
	
	public static void logWarning(String tag, String message) {
    }
	
	public static void logDebug(String tag, String message, boolean debug) {
		if (debug) {
            Log.d(getTag(tag), getMessage(message));
        } else {
            logInfo(tag, message);
        }
    }

	private static String getMessage(String message) {
        // A null or empty message prints as a fixed notice instead.
        return TextUtils.isEmpty(message) ? "msg is null !" : message;
    }
	
	public static void logInfo(String tag, String message) {
    }

	public static void logError(String tag, String message, Throwable throwable) {
	}
}
