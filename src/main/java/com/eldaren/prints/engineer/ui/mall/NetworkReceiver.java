package com.eldaren.prints.engineer.ui.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.eldaren.prints.engineer.util.SocketManager;

/**
 * Receives connectivity changes for the purchase note. Whenever the network is up (also on the
 * broadcast delivered at registration) a shopping-cart note reloads its goods from the server; a
 * note opened from a chat keeps its local list.
 */
class NetworkReceiver extends BroadcastReceiver {

    final PurchaseNoteActivity activity;

    NetworkReceiver(PurchaseNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && activity.from != 1
                && SocketManager.getInstance().isNetworkConnected(context)) {
            activity.requestCart(false);
        }
    }
}
