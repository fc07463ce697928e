/*
 * Blocks focus for every descendant of the given picker group, leaving it scroll-only; a null
 * group is ignored.
 */
package com.eldaren.prints.engineer.util;

import android.view.ViewGroup;

/**
 * 日期、时间选择器的统一样式：只能滚动选择，不弹出输入法
 */
public class PickerUtil {

    public static void applyStyle(ViewGroup picker) {
        if (picker != null) {
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }
}
