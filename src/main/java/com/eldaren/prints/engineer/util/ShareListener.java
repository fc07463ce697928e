/*
 * Handles QQ share callbacks with a toast for cancel, error or success. On success it logs the url
 * field, which shareToQQ fills with its eventId, as an analytics event.
 */
package com.eldaren.prints.engineer.util;

import android.app.Activity;
import android.text.TextUtils;

import com.eldaren.prints.engineer.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ShareListener implements IUiListener {
    final String url;
    final Activity activity;

    ShareListener(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ToastUtils.showToastRes(R.string.text_share_cancel);
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showToastRes(R.string.text_share_error);
    }

    @Override
    public void onComplete(Object o) {
        ToastUtils.showToastRes(R.string.text_share_success);
        // A null or empty id skips the analytics call; the success toast is shown regardless.
        if (!TextUtils.isEmpty(url)) Analytics.onEvent(activity, url);
    }
}
