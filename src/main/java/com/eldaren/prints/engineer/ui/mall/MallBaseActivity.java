/*
 * Base for the mall screens: on create it reads the caller's request code from the Intent, 256
 * when absent, and registers a broadcast receiver for the custom REQ_FINISH_ACTION, which
 * onDestroy unregisters.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.eldaren.prints.engineer.ui.BaseActivity;

/**商城 base
 * @ClassName: MallBaseActivity
 */

public class MallBaseActivity extends BaseActivity {
    public static final String TAG = MallBaseActivity.class.getSimpleName();
    public static String EXTRA_REQUEST_CODE = "extra_request_code";
    private MallBaseFinishReceiver finishReceiver;
    /**
     * Defaults to 256 and is replaced in onCreate by the extra_request_code extra when one is
     * present.
     */
    protected int requestCode = 256;
    private IntentFilter finishFilter = new IntentFilter("com.eldaren.prints.custom.REQ_FINISH_ACTION");
    boolean isFinishable = true;

    private void registerFinishReceiver() {
        this.finishReceiver = new MallBaseFinishReceiver(this);
        this.registerReceiver(this.finishReceiver, this.finishFilter);
    }

    private void unregisterFinishReceiver() {
        // Unregisters only a receiver that was created, so a destroy before registration skips
        // unregisterReceiver.
        if(this.finishReceiver != null) {
            this.unregisterReceiver(this.finishReceiver);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = this.getIntent();
        if(i != null) {
            this.requestCode = i.getIntExtra(EXTRA_REQUEST_CODE, 256);
        }

        this.registerFinishReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterFinishReceiver();
    }

}
