/*
 * Routes a view click to the chat activity's option-dialog cancel method, passing along the
 * clicked view so the activity can tell which control fired.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.view.View;

final class CancelOptionClickListener implements View.OnClickListener {
    private final ChatMsgViewActivity activity;

    private CancelOptionClickListener(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory, since the constructor is private.
     */
    public static View.OnClickListener create(ChatMsgViewActivity activity) {
        return new CancelOptionClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.cancelOptionDialog(v);
    }
}
