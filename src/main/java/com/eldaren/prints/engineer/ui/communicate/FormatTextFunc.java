/*
 * An RxJava Func1 that maps each String value through the activity's formatText and emits the
 * result.
 */
package com.eldaren.prints.engineer.ui.communicate;

import rx.functions.Func1;

final class FormatTextFunc implements Func1 {
    private final ChatMsgViewActivity activity;

    private FormatTextFunc(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(ChatMsgViewActivity activity) {
        return new FormatTextFunc(activity);
    }

    @Override
    public Object call(Object o) {
        // A non-String input throws ClassCastException.
        return activity.formatText((String) o);
    }
}
