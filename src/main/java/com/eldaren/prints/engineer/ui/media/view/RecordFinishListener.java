/*
 * Argument-less single-method callback; implementers are notified by a call to onFinish.
 */
package com.eldaren.prints.engineer.ui.media.view;

public interface RecordFinishListener {
    void onFinish();
}
