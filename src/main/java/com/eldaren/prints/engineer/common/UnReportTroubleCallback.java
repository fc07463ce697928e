package com.eldaren.prints.engineer.common;

import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

/**
 * Removes the stored trouble operation once the server has accepted its report, then reports the
 * next one stored. On any other code or an error the record stays for the next report.
 */
final class UnReportTroubleCallback implements ApiCallback {
    final long timestamp;

    UnReportTroubleCallback(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(JSONObject responseJson, int code, String msg, String data) {
        if (0 == code) {
            PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().deleteByTimestamp(timestamp);
            ServerRequests.reportUnReportTrouble(MyApplication.getInstance(), data);
        }
    }
}
