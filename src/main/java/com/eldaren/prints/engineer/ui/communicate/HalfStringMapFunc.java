package com.eldaren.prints.engineer.ui.communicate;

import rx.functions.Func1;

/**
 * Maps each image path in an Rx stream to its compressed copy.
 */
final class HalfStringMapFunc implements Func1 {
    private final ChatMsgViewHalfActivity activity;

    private HalfStringMapFunc(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(ChatMsgViewHalfActivity activity) {
        return new HalfStringMapFunc(activity);
    }

    /**
     * obj must be a String, and the result goes on down the stream.
     */
    @Override
    public Object call(Object obj) {
        return activity.compressImagePath((String) obj);
    }
}
