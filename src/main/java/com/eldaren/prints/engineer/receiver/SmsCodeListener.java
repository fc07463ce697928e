package com.eldaren.prints.engineer.receiver;

/**
 * Receives a verification code read from an incoming SMS.
 */
public interface SmsCodeListener {

    void onSmsCode(String code);
}
