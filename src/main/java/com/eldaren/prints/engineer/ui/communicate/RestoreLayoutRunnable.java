/*
 * Wraps the activity's restore-layout-weight call in a Runnable so it can be deferred and posted.
 */
package com.eldaren.prints.engineer.ui.communicate;

final class RestoreLayoutRunnable implements Runnable {
    private final ChatMsgViewActivity activity;

    private RestoreLayoutRunnable(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ChatMsgViewActivity activity) {
        return new RestoreLayoutRunnable(activity);
    }

    @Override
    public void run() {
        activity.restoreAddLayoutWeight();
    }
}
