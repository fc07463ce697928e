package com.eldaren.prints.engineer.ui;

import android.os.Handler;
import android.os.Message;

import com.eldaren.prints.engineer.common.ServerRequests;

import java.lang.ref.WeakReference;

/**
 * Keeps only a weak reference, so a queued message does not hold the activity; messages after it
 * is collected do nothing.
 */
class MainHandler extends Handler {

    private WeakReference<MainActivity> activityRef;

    MainHandler(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MainActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            // A user not yet approved asks for the invites sent to them; the reply arrives in
            // MainActivity.onSuccess as get_invite_list.
            case 1:
                ServerRequests.requestNewsList(activity, activity, "get_invite_list");
                break;
        }
    }
}
