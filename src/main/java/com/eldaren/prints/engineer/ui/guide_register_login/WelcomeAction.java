/*
 * Bridges an RxJava Action1 to WelcomeActivity: each value received is cast to Boolean and passed,
 * with the stored WelcomeHandler, to onStoragePermissionResult.
 */
package com.eldaren.prints.engineer.ui.guide_register_login;

import rx.functions.Action1;

final class WelcomeAction implements Action1 {
    private final WelcomeActivity welcomeActivity;
    /**
     * Passed through unchanged on each call, so the same handler instance reaches every result.
     */
    private final WelcomeHandler welcomeHandler;

    private WelcomeAction(WelcomeActivity welcomeActivity, WelcomeHandler welcomeHandler) {
        this.welcomeActivity = welcomeActivity;
        this.welcomeHandler = welcomeHandler;
    }

    public static Action1 create(WelcomeActivity welcomeActivity, WelcomeHandler welcomeHandler) {
        return new WelcomeAction(welcomeActivity, welcomeHandler);
    }

    @Override
    public void call(Object o) {
        welcomeActivity.onStoragePermissionResult(welcomeHandler, (Boolean) o);
    }
}
