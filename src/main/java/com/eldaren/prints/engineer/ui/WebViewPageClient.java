/*
 * WebView client for WebViewActivity that logs each page start under the activity's tag, keeps the
 * default page-finished handling and overrides the load-error callback.
 */
package com.eldaren.prints.engineer.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient extends WebViewClient {

    final WebViewActivity activity;

    WebViewPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // The URL is logged at error level, and the favicon bitmap is ignored.
        Log.e(WebViewActivity.TAG, " onPageStarted " + url);
    }


    @Override
    public void onReceivedError(WebView webView, int i, String string, String url) {
        // Load errors are ignored.
    }
}
