// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (served by no registry reached here).
// A share goes to the QQ app on the device as a plain send intent; without a QQ app it fails with
// an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    /** The QQ app is not on the device. */
    public static final int ERROR_QQ_NOT_INSTALLED = -1;

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * The context is not needed by this stand-in.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Shares the page named by params ("title", "summary", "targetUrl") through the QQ app. The
     * listener hears onComplete with params once QQ has it, or onError when QQ is missing.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
        String summary = params.getString("summary");
        String targetUrl = params.getString("targetUrl");
        intent.putExtra(Intent.EXTRA_TEXT, summary == null ? targetUrl : summary + "\n" + targetUrl);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", appId));
            return;
        }
        activity.startActivity(intent);
        listener.onComplete(params);
    }
}
