/*
 * Ignores a broadcast when no listener is set, when the action is not SMS_RECEIVED or when no code
 * is found; otherwise it hands the first standalone run of 4 to 8 digits in the joined body to the
 * one listener.
 */
package com.eldaren.prints.engineer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信广播：收到短信时，取出正文中的第一串 4 到 8 位数字作为验证码，交给监听者填入。
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * The lookarounds stop a match inside a longer number: "code 5821, valid 10 min" yields 5821,
     * while "123456789" yields nothing because every 4-8 digit slice touches another digit.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

    private SmsCodeListener smsCodeListener;

    public void setSmsCodeListener(SmsCodeListener smsCodeListener) {
        this.smsCodeListener = smsCodeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (smsCodeListener == null
                || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        // A long SMS arrives in parts; the parts are joined before the code is looked for.
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            // Parts with a null body are skipped, because appending a null String would add the
            // text "null".
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        Matcher matcher = CODE_PATTERN.matcher(body);
        // find stops at the first match, so the listener hears at most one code per broadcast.
        if (matcher.find()) {
            smsCodeListener.onSmsCode(matcher.group());
        }
    }
}
