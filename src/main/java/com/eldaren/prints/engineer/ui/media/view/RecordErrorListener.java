/*
 * Single-method callback through which an Exception is handed to a listener.
 */
package com.eldaren.prints.engineer.ui.media.view;

public interface RecordErrorListener {

    void onError(Exception e);
}
