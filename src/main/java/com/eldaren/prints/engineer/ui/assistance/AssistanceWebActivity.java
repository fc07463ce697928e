/*
 * Shows one help page in an in-app web view. onCreate inflates the layout, then initViews reads
 * the ServiceItemHelperModel that ServiceAssistantActivity put under the "assis" extra and uses
 * its title for the header and its URL for the page. The on-screen back arrow and the hardware
 * back key both step back through the web view's history first, and leave the page only when there
 * is nothing to go back to.
 */
package com.eldaren.prints.engineer.ui.assistance;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.assistance.ServiceItemHelperModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.MyWebView;
import com.eldaren.prints.engineer.ui.view.MyWebViewListener;

public class AssistanceWebActivity extends BaseActivity implements View.OnClickListener, MyWebViewListener {

    private MyWebView webView;

    private void initViews() {
        webView = (MyWebView) findViewById(R.id.my_web);
        findViewById(R.id.back_iv).setOnClickListener(this);
        webView.setMyWebViewListener(this);
        ServiceItemHelperModel model = (ServiceItemHelperModel) getIntent().getSerializableExtra("assis");
        // With no model in the intent, nothing is loaded and no title is set.
        if (model != null) {
            setPrintsTitle(model.getTitle());
            webView.loadUrl(model.getUrl());
        }
    }

    @Override
    public void onPageLoaded(String url) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assisance_web);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
