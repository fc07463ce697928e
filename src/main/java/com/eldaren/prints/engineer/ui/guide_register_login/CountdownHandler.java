/*
 * Drives a seconds countdown on the activity's code button: each message of kind 1 carries the
 * count, and handling it shows one less and posts the next message a second later through the
 * activity's mHandler.
 */
package com.eldaren.prints.engineer.ui.guide_register_login;

import android.os.Handler;
import android.os.Message;

import com.eldaren.prints.engineer.R;

class CountdownHandler extends Handler {
    final GetCodeActivity activity;

    CountdownHandler(GetCodeActivity getCodeActivity) {
        this.activity = getCodeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Message msg1 = Message.obtain();
                msg1.what = 1;
                // Example: a message carrying 60 yields 59 and shows "59s"; one carrying 0 yields
                // -1, which ends the chain and re-enables the button with resend text.
                int time = ((Integer) msg.obj).intValue() - 1;
                msg1.obj = Integer.valueOf(time);
                if (time >= 0) {
                    this.activity.getVerCodeBtn.setText(time + "s");
                    this.activity.mHandler.sendMessageDelayed(msg1, 1000);
                    return;
                }
                this.activity.getVerCodeBtn.setText(R.string.text_resend);
                this.activity.getVerCodeBtn.setEnabled(true);
                break;
        }
    }
}
