package com.eldaren.prints.engineer.ui.view;

import android.view.View;

/**
 * A scroll listener of an XListView that also wants to hear while the header or footer is being
 * pulled or animated back.
 */
public interface ScrollCallback {
    void onScrolling(View view);
}
