package com.eldaren.prints.engineer.ui.view;

import android.view.ViewTreeObserver;

/**
 * Takes the header content's height, once it is laid out, as the XListView refresh threshold and
 * then stops listening.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    GlobalLayoutListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.refreshThreshold = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
