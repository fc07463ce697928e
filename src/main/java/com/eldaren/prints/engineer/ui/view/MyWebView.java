/*
 * Every constructor sets up the WebView to run JavaScript and keep navigation inside itself.
 * Page-finished events go to one optional listener, which can be set or replaced at any time.
 */
package com.eldaren.prints.engineer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript on that opens links in itself and reports each finished page.
 */
public class MyWebView extends WebView {

    private MyWebViewListener listener;

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The anonymous client reads the listener field each time a page finishes, so a listener
        // set after construction still gets later events.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link taps in this view instead of
                // handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onPageLoaded(url);
                }
            }
        });
    }

    public void setMyWebViewListener(MyWebViewListener listener) {
        this.listener = listener;
    }
}
