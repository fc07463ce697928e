/*
 * Reads the device's line-1 phone number through TelephonyManager and strips a leading "+86", so
 * "+86123" becomes "123".
 */
package com.eldaren.prints.engineer.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfo {
    private TelephonyManager telephonyManager = null;

    public PhoneInfo(Context context) {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
    }
    /**
     * 获取客户端用户手机号码
     */
    public String getPhoneNumber() {
        String phoneNumber;
        if (telephonyManager == null) {
            phoneNumber = "";
        } else {
            phoneNumber  = telephonyManager.getLine1Number();
            if(phoneNumber !=null){
                if (phoneNumber.startsWith("+86")) {
                    phoneNumber = phoneNumber.substring(3, phoneNumber.length());
                }
            }
        }
        return phoneNumber;
    }
}
