package com.eldaren.prints.engineer.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Receives connectivity changes and lets the conversation list show or hide its no-connection
 * header.
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    final MessageFragment fragment;

    NetworkChangeReceiver(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            fragment.updateNetworkState();
        }
    }
}
