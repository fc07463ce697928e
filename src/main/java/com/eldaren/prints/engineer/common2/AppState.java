/*
 * Holds process-wide mutable state in public static fields that any class may read or overwrite,
 * with no synchronization; the values last only as long as the process does.
 */
package com.eldaren.prints.engineer.common2;

import android.app.Activity;

import com.eldaren.prints.engineer.ui.guide_register_login.GuideActivity;
import com.eldaren.prints.engineer.ui.guide_register_login.SetPwdActivity;
import com.eldaren.prints.engineer.ui.view.MyViewPager;

/**
 * 用途：全局状态保存
 *
 */
public class AppState {
    public static Activity activity;
    public static int pageIndex = 0;
    public static int pageCount = 0;
    public static MyViewPager viewPager;
    public static GuideActivity guideActivity;
    public static SetPwdActivity setPwdActivity;
    public static String markSymbol = "※";
    public static boolean guideShown = false;
    /**
     * A one-character string built from char code 1, fixed when the class loads.
     */
    public static final String separator = String.valueOf((char)1);
}
