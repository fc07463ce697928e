package com.eldaren.prints.engineer.util;

/**
 * AlertHelper提示框点击确定后的回调
 */
public interface ActivityFinishCallback {
    void onFinish();
}
