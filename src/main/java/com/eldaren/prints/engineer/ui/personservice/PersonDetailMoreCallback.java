/*
 * Handles an API reply for PersonDetailMoreActivity: the progress dialog is closed on error and
 * success, and only code 0 sets a result and finishes.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class PersonDetailMoreCallback implements ApiCallback {

    final PersonDetailMoreActivity activity;

    PersonDetailMoreCallback(PersonDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int code, String msg, String tag) {
        this.activity.closeDialog();
        if (code == 0) {
            // setResult comes before finish so the caller receives result code 100; other codes
            // leave the screen open.
            this.activity.setResult(100);
            this.activity.finish();
        }
    }
}
