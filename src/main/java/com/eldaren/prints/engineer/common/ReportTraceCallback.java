/*
 * Decorates another ApiCallback for a call-trace report. On code 0 it logs success under
 * ServerRequests' tag. Every success and every error is then handed on to the delegate when one is
 * given.
 */
package com.eldaren.prints.engineer.common;

import org.json.JSONObject;

import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.LogUtils;

final class ReportTraceCallback implements ApiCallback {

    final ApiCallback delegate;

    ReportTraceCallback(ApiCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError() {
        if (null != delegate) {
            delegate.onError();
        }
    }

    @Override
    public void onSuccess(JSONObject responseJson, int code, String msg, String data) {
        // Non-zero codes are not logged here; they reach only the delegate.
        if (0 == code) {
            LogUtils.logInfo(ServerRequests.TAG, "report_call_trace_successful !");
        }
        if (null != delegate) {
            delegate.onSuccess(responseJson, code, msg, data);
        }
    }
}
