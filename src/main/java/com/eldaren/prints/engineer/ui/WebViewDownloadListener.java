/*
 * Download listener that passes every WebView download request, with its URL, user agent, content
 * disposition, MIME type and length, to WebViewActivity.onDownloadStart.
 */
package com.eldaren.prints.engineer.ui;

import android.webkit.DownloadListener;

final class WebViewDownloadListener implements DownloadListener {

	private final WebViewActivity activity;

	private WebViewDownloadListener(WebViewActivity activity) {
		this.activity = activity;
	}

	public static DownloadListener create(WebViewActivity activity) {
		return new WebViewDownloadListener(activity);
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		activity.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
	}

}
