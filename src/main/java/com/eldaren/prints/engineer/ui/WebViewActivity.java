/*
 * Shows one web page inside the app. onCreate reads the page address and share details from the
 * intent extras, sets up the title bar and the WebView, then loads the page. Clicks on the back
 * and share controls arrive in onClick. Downloads go to onDownloadStart, which passes the link on
 * to another app.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.util.ShareHelper;
import com.eldaren.prints.engineer.util.ToastUtils;

/**
 * 网页
 * Loads one URL. The title comes from the extras, or from the page when none was given and titles
 * are shown. With extra_share the page can be shared; downloads are handed to the browser.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = WebViewActivity.class.getSimpleName();

    ProgressBar progressBar;
    /**
     * Read from extra_show_title; it defaults to true, so the title is shown unless the caller
     * turns it off.
     */
    boolean showTitle;
    String title;

    private WebView webView;
    private String url;
    private String desc;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Intent intent = getIntent();
        url = intent.getStringExtra("extra_url");
        title = intent.getStringExtra("extra_title");
        desc = intent.getStringExtra("extra_desc");
        imgUrl = intent.getStringExtra("extra_img_url");
        showTitle = intent.getBooleanExtra("extra_show_title", true);
        boolean isShare = intent.getBooleanExtra("extra_share", false);
        // Without an address there is nothing to load, so the screen closes right away; the return
        // stops the views from being set up for an activity that is finishing.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }

        findViewById(R.id.back_layout).setOnClickListener(this);
        // A title set here only when it is both allowed and present; a null or empty extra_title
        // leaves the title bar as the layout has it.
        if (showTitle && !TextUtils.isEmpty(title)) {
            setPrintsTitle(title);
        }
        if (isShare) {
            // The share button appears only when extra_share was true; its click reaches onClick
            // as next_step_layout.
            setNextButton_Button(R.string.text_share, R.color.prints_theme_new, this);
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Each client and the download listener gets this activity, so page, progress and download
        // events can call back into it.
        webView.setWebViewClient(new WebViewPageClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setDownloadListener(WebViewDownloadListener.create(this));
        webView.loadUrl(url);
    }

    /**
     * A download link is opened in the browser, which does the downloading.
     */
    final void onDownloadStart(String url, String userAgent, String contentDisposition,
                               String mimetype, long contentLength) {
        // ACTION_VIEW on the raw link lets whatever app handles that address take over the
        // download.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                // The title fills both title slots of the share dialog; title, desc and imgUrl may
                // each be null when their extras were not sent.
                ShareHelper.showShareDialog(this, url, true, title, title, desc, imgUrl,
                        R.mipmap.ic_launcher, null);
                break;
        }
    }
}
