/*
 * Bridges an RxJava Action1 to GetCodeActivity: each value it receives is cast to Boolean and
 * handed to handleSmsPermission, so a non-Boolean value throws ClassCastException.
 */
package com.eldaren.prints.engineer.ui.guide_register_login;

import rx.functions.Action1;

final class GetCodeClickAction implements Action1 {
    private final GetCodeActivity activity;

    private GetCodeClickAction(GetCodeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GetCodeActivity activity) {
        return new GetCodeClickAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.handleSmsPermission((Boolean) o);
    }
}
