/*
 * Chrome client for WebViewActivity that passes load progress to the activity, hides its progress
 * bar when loading ends and can take the page's own title.
 */
package com.eldaren.prints.engineer.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url,
                             String message, JsResult result) {
        // Returning false leaves JavaScript alerts to the WebView's default handling.
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress arrives as 0 to 100 and the activity's window progress runs 0 to 10000, so 50
        // becomes 5000.
        activity.setProgress(newProgress * 100);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE); //加载完网页进度条消失
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The page title is used only when titles are shown, none was set in advance and the page
        // gave a non-empty one.
        if (activity.showTitle && TextUtils.isEmpty(activity.title) && !TextUtils.isEmpty(title)) {
            activity.setPrintsTitle(title);
        }
    }
}
