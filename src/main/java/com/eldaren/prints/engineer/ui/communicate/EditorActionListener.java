/*
 * Forwards keyboard editor actions from the text field to the chat activity.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    private final ChatMsgViewActivity activity;

    private EditorActionListener(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(ChatMsgViewActivity activity) {
        return new EditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The activity's boolean return tells the TextView whether the action was consumed; false
        // lets default handling continue.
        return activity.onEditorAction(v, actionId, event);
    }
}
