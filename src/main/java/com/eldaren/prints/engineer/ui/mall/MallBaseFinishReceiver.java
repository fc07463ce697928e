/*
 * Closes its mall activity on request: only a finish-action broadcast that carries RESULT_OK,
 * received while the activity is marked finishable and not already finishing, makes it call
 * finish.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldaren.prints.engineer.util.LogUtils;

/**
 * 关闭广播
 */
class MallBaseFinishReceiver extends BroadcastReceiver {

    final MallBaseActivity activity;


    MallBaseFinishReceiver(MallBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent yields a null action, which the equals check below rejects.
        String action = (intent != null ? intent.getAction() : null);
        if ("com.eldaren.prints.custom.REQ_FINISH_ACTION".equals(action)) {
            // A missing resultCode extra reads as 0, which equals RESULT_CANCELED, so such a
            // broadcast never finishes the activity.
            int resultCode = intent.getIntExtra("resultCode", 0);
            LogUtils.logInfo(MallBaseActivity.TAG, "onReceive resultCode=" + resultCode);
            if (resultCode == Activity.RESULT_OK && this.activity.isFinishable) {
                if (!this.activity.isFinishing()) {
                    this.activity.finish();
                }
            }
        }
    }
}
