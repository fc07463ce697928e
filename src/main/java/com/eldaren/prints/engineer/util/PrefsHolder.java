package com.eldaren.prints.engineer.util;

/**
 * Holder idiom: AppPrefs is built on first access, and class initialization runs it exactly once,
 * even across threads.
 */
class PrefsHolder {
    static final AppPrefs instance = new AppPrefs();
}
