/*
 * Extends Dialog directly, so callers show and dismiss it themselves, and setHint can change the
 * text while it is showing.
 */
package com.eldaren.prints.engineer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

/**
 * 加载中对话框：转圈和一行提示文字，提示为空时只显示转圈
 */
public class LoadingDialog extends Dialog {

    private final TextView hintView;

    public LoadingDialog(Context context, String hint) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_layout);
        // A tap outside does not close it; the back key still cancels unless the caller also makes
        // it non-cancelable.
        setCanceledOnTouchOutside(false);
        hintView = (TextView) findViewById(R.id.loading_hint_tv);
        setHint(hint);
    }

    public void setHint(String hint) {
        if (hintView != null) {
            hintView.setText(hint);
            hintView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        }
    }
}
