/*
 * Copies the group title's height into ContactsFragment after the first layout pass, then
 * unregisters itself, so the scroll threshold is measured once and stays 0 before that.
 */
package com.eldaren.prints.engineer.ui.fragments;

import android.view.ViewTreeObserver;

import com.eldaren.prints.engineer.util.LogUtils;

class TitleHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ContactsFragment owner;

    TitleHeightListener(ContactsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.groupTitleHeight = owner.groupTitleView.getHeight();
        LogUtils.logVerbose("xx",owner.groupTitleHeight+"");
        owner.groupTitleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
