package com.eldaren.prints.engineer.ui;

import java.util.TimerTask;

/**
 * Clears the back-pressed flag once the exit window has passed, so the next back press only
 * shows the exit tip again.
 */
class ResetFlagTask extends TimerTask {

    final MainActivity activity;

    ResetFlagTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
