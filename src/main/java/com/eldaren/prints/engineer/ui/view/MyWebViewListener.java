package com.eldaren.prints.engineer.ui.view;

/**
 * Told when a MyWebView page has finished loading.
 */
public interface MyWebViewListener {
    void onPageLoaded(String url);
}
