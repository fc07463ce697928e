/*
 * Adapts the ActivityFinishCallback interface to WelcomeActivity: its onFinish simply finishes the
 * held activity, which is kept by a strong reference.
 */
package com.eldaren.prints.engineer.ui.guide_register_login;

import com.eldaren.prints.engineer.util.ActivityFinishCallback;

final class WelcomeFinishCallback implements ActivityFinishCallback {
    private final WelcomeActivity activity;

    private WelcomeFinishCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    public static ActivityFinishCallback create(WelcomeActivity activity) {
        return new WelcomeFinishCallback(activity);
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
