/*
 * Joins the parts of an incoming SMS, finds the first run of four to six digits in the text and
 * hands it to the registered listener. With no listener or no "pdus" extra, the broadcast is
 * ignored.
 */
package com.dradatia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收到短信时取出其中 4 到 6 位的验证码，交给 OnAuthCodeReceiverListener 填入。
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * The lookarounds stop a match inside a longer number: "1234567" yields nothing, while "code
     * 123456, valid 5 min" yields "123456".
     */
    private static final Pattern AUTH_CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private OnAuthCodeReceiverListener mListener;

    public interface OnAuthCodeReceiverListener {
        void onReceived(String authCode);
    }

    public void setOnAuthCodeReceiverListener(OnAuthCodeReceiverListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Object[] pdus = extras == null ? null : (Object[]) extras.get("pdus");
        if (pdus == null || mListener == null) {
            return;
        }
        String format = extras.getString("format");
        StringBuilder body = new StringBuilder();
        // A long SMS arrives as several PDUs, and their bodies are joined in order so that a code
        // split across parts is still found.
        for (Object pdu : pdus) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
            if (message != null) {
                body.append(message.getMessageBody());
            }
        }
        Matcher matcher = AUTH_CODE.matcher(body);
        // Only the first match is passed on, so "order 1234, code 5678" gives the listener "1234".
        if (matcher.find()) {
            mListener.onReceived(matcher.group());
        }
    }
}
