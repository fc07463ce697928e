/*
 * Bridges the SMS receiver's code callback to a GetCodeActivity, passing each reported code to
 * setCodeFromSms.
 */
package com.eldaren.prints.engineer.ui.guide_register_login;

import com.eldaren.prints.engineer.receiver.SmsCodeListener;

final class SmsCodeActivityListener implements SmsCodeListener {
    private final GetCodeActivity activity;

    private SmsCodeActivityListener(GetCodeActivity activity) {
        this.activity = activity;
    }

    public static SmsCodeListener of(GetCodeActivity activity) {
        return new SmsCodeActivityListener(activity);
    }


    @Override
    public void onSmsCode(String code) {
        activity.setCodeFromSms(code);
    }
}
