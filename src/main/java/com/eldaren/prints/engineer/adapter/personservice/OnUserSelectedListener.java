/*
 * Callback that PersonIsReadAdapter fires with a user's uid when that row's action is tapped.
 */
package com.eldaren.prints.engineer.adapter.personservice;

public interface OnUserSelectedListener {
    void onUserSelected(int uid);
}
