/*
 * Passes the value emitted to an RxJava 1 Action1 on to
 * AddColleaguesActivity.onContactPermissionResult.
 */
package com.eldaren.prints.engineer.ui.personservice;

import rx.functions.Action1;

final class ColleaguesResultAction implements Action1 {
    private final AddColleaguesActivity activity;

    private ColleaguesResultAction(AddColleaguesActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AddColleaguesActivity activity) {
        return new ColleaguesResultAction(activity);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 receives an Object, which must be a Boolean or the cast throws
        // ClassCastException.
        activity.onContactPermissionResult((Boolean) o);
    }
}
