/*
 * Adapts DialogPlus item clicks to ImagePreviewFragment. The dialog, item tag, clicked view and
 * position are handed unchanged to its onMenuItemClick.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.View;

final class ViewHolderEventBridge implements com.orhanobut.dialogplus.OnItemClickListener {
    private final ImagePreviewFragment target;

    private ViewHolderEventBridge(ImagePreviewFragment target) {
        this.target = target;
    }

    /**
     * Each call makes a new bridge that keeps a strong reference to the fragment.
     */
    public static com.orhanobut.dialogplus.OnItemClickListener create(ImagePreviewFragment target) {
        return new ViewHolderEventBridge(target);
    }

    @Override
    public void onItemClick(com.orhanobut.dialogplus.DialogPlus dialog, Object tag, View v, int position) {
        target.onMenuItemClick(dialog, tag, v, position);
    }
}
