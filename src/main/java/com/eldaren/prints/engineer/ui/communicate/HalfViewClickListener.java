/*
 * Every view this is set on ends up calling onMenuCancel on the half activity, and each create
 * call returns a new instance that holds that activity strongly.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.view.View;

final class HalfViewClickListener implements View.OnClickListener {
    private final ChatMsgViewHalfActivity activity;

    private HalfViewClickListener(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChatMsgViewHalfActivity activity) {
        return new HalfViewClickListener(activity);
    }

    /**
     * The clicked view goes to onMenuCancel.
     */
    @Override
    public void onClick(View view) {
        activity.onMenuCancel(view);
    }
}
