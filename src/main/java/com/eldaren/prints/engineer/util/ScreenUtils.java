/*
 * Measures screen, status bar, visible window frame and keyboard heights for an activity, and
 * shows or hides the soft keyboard. The keyboard height is the part of the screen below the status
 * bar that the visible frame does not cover. Each non-zero measurement is saved in AppPrefs and
 * returned again while no gap is measured. getContentAreaHeight combines these values with a
 * title-bar dimension.
 */
package com.eldaren.prints.engineer.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.R;

public class ScreenUtils {
    public static int dimensionToPixels(int unit, float value) {
        // Uses system-wide metrics rather than an activity's, e.g. 16 dip at density 3.0 gives 48
        // px; the float result is truncated.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(unit, value, metrics);
    }

    /**
     * 获取键盘高度
     */
    public static int getKeyboardHeight(Activity activity) {
        // E.g. a screen of 1920, a status bar top of 63 and a visible frame of 1100 give 757.
        int hight = getScreenHeight(activity) - getStatusBarHeight(activity) - getVisibleFrameHeight(activity);
        // A zero gap means nothing covers the window, so the last saved height is returned instead
        // of 0; any other value, negative included, is saved.
        if (hight == 0) {
            hight = AppPrefs.getKeyboardHeight();
        } else {
            AppPrefs.setKeyboardHeight(hight);
        }
        return hight;
    }


    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Requests focus and shows soft keyboard.
     * <i>(Makes sure the device is ready to display soft keyboard once the view is ready to accept focus)</i>
     *
     * @param view - view that is to be focused.
     */
    public static void focusAndShowKeyboard(final View view) {
        view.requestFocus();
        // Posting defers showKeyboard until the view's queue runs it, after focus has been
        // requested.
        view.post(new Runnable() {
            @Override
            public void run() {
                showKeyboard(view);
            }
        });
    }

    public static int getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 获取通知栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top edge of the visible frame is taken as the status bar height.
        return frame.top;
    }

    private static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * 获取Activity View的Frame高度
     */
    public static int getVisibleFrameHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.height();
    }

    public static int getContentAreaHeight(Activity activity) {
        // The keyboard term comes from getKeyboardHeight, so while no gap is measured the last
        // saved height is still subtracted.
        return getScreenHeight(activity) - getStatusBarHeight(activity) - getTitleBarHeight(activity) - getKeyboardHeight(activity);
    }

    public static int getTitleBarHeight(Activity activity) {
        // Reads one dimension resource in pixels and truncates it to int.
        return (int) activity.getResources().getDimension(R.dimen.prints_title_bar_and_status_hight);
    }

    public static boolean isKeyboardShowing(Activity activity) {
        int gap = getScreenHeight(activity) - getStatusBarHeight(activity) - getVisibleFrameHeight(activity);
        // Any non-zero gap, negative included, counts as showing; unlike getKeyboardHeight, this
        // stores nothing.
        return 0 != gap;
    }
}
