/*
 * Callback through which EngineerStatusAdapter rows report a call tap with the row's position.
 */
package com.eldaren.prints.engineer.adapter;

public interface StatusActionListener {
    void onCallClick(int pos);
}
