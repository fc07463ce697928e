/*
 * Receives the server's answer to a location report and stops the owning LocationManager on an
 * error, on success and on a non-zero status. Non-zero statuses are also logged and counted as an
 * analytics event.
 */
package com.eldaren.prints.engineer.util;

import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class LocationReportCallback implements ApiCallback {
    final LocationReceiver receiver;

    LocationReportCallback(LocationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onError() {
        receiver.manager.stop();
    }

    @Override
    public void onSuccess(JSONObject json, int status_code, String data, String msg) {
        // Only status 0 is treated as a successful report.
        if (status_code == 0) {
            LogUtils.logDebug(LocationManager.TAG, "yh report location successful !", true);
            receiver.manager.stop();
        } else {
            LogUtils.logDebug(LocationManager.TAG, "yh report location failed ! code = "+ status_code, true);
            Analytics.onEvent(MyApplication.getInstance(), "engineer_report_location_failed_count");
            receiver.manager.stop();
        }
    }
}
