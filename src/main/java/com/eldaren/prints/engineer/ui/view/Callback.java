/*
 * Declares a single action with no arguments and no result, run through invoke.
 */
package com.eldaren.prints.engineer.ui.view;

/**
 * 回调
 *
 */
public interface Callback {
    void invoke();
}
