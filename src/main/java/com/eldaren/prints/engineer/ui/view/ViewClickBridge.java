/*
 * Adapts a plain click listener to ImagePreviewFragment, passing the view from every click
 * straight to its onMenuCancel.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.View;

final class ViewClickBridge implements View.OnClickListener {
    private final ImagePreviewFragment target;

    private ViewClickBridge(ImagePreviewFragment target) {
        this.target = target;
    }

    public static View.OnClickListener create(ImagePreviewFragment target) {
        return new ViewClickBridge(target);
    }

    @Override
    public void onClick(View v) {
        target.onMenuCancel(v);
    }
}
