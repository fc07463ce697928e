/*
 * Passes editor actions from a TextView, such as the keyboard's action key, to the half activity's
 * onEditorAction and returns its boolean, which TextView treats as whether the action was
 * consumed.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.view.KeyEvent;
import android.widget.TextView;

final class HalfEditorActionListener implements TextView.OnEditorActionListener {
    private final ChatMsgViewHalfActivity activity;

    private HalfEditorActionListener(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(ChatMsgViewHalfActivity activity) {
        return new HalfEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return activity.onEditorAction(v, actionId, event);
    }
}
