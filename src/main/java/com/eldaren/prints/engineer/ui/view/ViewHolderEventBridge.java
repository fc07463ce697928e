package com.eldaren.prints.engineer.ui.view;

import android.view.View;

/**
 * Adapter whose only job is to pass this callback on to the fragment without changing anything.
 */
final class ViewHolderEventBridge implements com.a.a.w {
    private final ImagePreviewFragment target;

    /**
     * Private so that instances come only from create.
     */
    private ViewHolderEventBridge(ImagePreviewFragment target) {
        this.target = target;
    }

    public static com.a.a.w create(ImagePreviewFragment target) {
        return new ViewHolderEventBridge(target);
    }

    @Override
    public void a(com.a.a.a dialog, Object tag, View v, int position) {
        target.onMenuItemClick(dialog, tag, v, position);
    }
}
