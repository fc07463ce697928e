/*
 * Adapts UpDwonNumView to TextView.OnEditorActionListener without the view implementing the
 * interface itself; create is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Passes the quantity field's editor actions to UpDwonNumView.onEditorAction.
 */
final class EditorActionListenerFactory implements TextView.OnEditorActionListener {
    private final UpDwonNumView numView;

    private EditorActionListenerFactory(UpDwonNumView numView) {
        this.numView = numView;
    }

    public static TextView.OnEditorActionListener create(UpDwonNumView numView) {
        return new EditorActionListenerFactory(numView);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The returned boolean tells the text view whether the action was consumed, so false lets
        // the default handling run.
        return numView.onEditorAction(v, actionId, event);
    }
}
