/*
 * Bridges an RxJava Action1 to SetPwdActivity: each value received is cast to Boolean and passed
 * to onSmsPermissionResult.
 */
package com.eldaren.prints.engineer.ui.guide_register_login;

import rx.functions.Action1;

final class SetPwdAction implements Action1 {
    private final SetPwdActivity activity;

    private SetPwdAction(SetPwdActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SetPwdActivity activity) {
        return new SetPwdAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onSmsPermissionResult((Boolean) o);
    }
}
