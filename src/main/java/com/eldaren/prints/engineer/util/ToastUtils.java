/*
 * Shows toasts through one cached Toast built with the application context. When AppState.activity
 * is set, display runs on that activity's UI thread through a ToastRunnable. Otherwise it runs on
 * the calling thread.
 */
package com.eldaren.prints.engineer.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.common2.AppState;

public class ToastUtils {
    private static Toast cachedToast;

    public static void showToastRes(int stringResId) {
        try {
            showToastWithDuration(MyApplication.getInstance().getResources().getString(stringResId), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
            // When the resource lookup throws, the id's decimal digits are shown instead.
            showToastWithDuration(String.valueOf(stringResId), Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        showToastWithDuration(text, Toast.LENGTH_SHORT);
    }

    private static void showToastWithDuration(final CharSequence text, final int duration) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) return;

        if (AppState.activity != null) {
            AppState.activity.runOnUiThread(new ToastRunnable(text, duration));
        } else {
            Toast toast = getToast();
            toast.setText(text);
            toast.setDuration(duration);
            toast.show();
        }
    }

    static Toast getToast() {
        // Created once and reused, so each new call changes the text of the same toast object.
        if (cachedToast == null) {
            cachedToast = Toast.makeText(MyApplication.getInstance(), "", Toast.LENGTH_SHORT);
        }
        return cachedToast;
    }
}
