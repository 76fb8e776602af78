/*
 * A CountDownTimer that writes the remaining time as minutes:seconds into a TimeTextView on each
 * tick and 00:00 on finish. It cancels itself once the given activity is finishing.
 */
package com.dradatia.view;

import android.app.Activity;
import android.os.CountDownTimer;

import java.util.Locale;

/**
 * 预约剩余时间的倒计时，每次计时把剩余时间以 mm:ss 写入 TimeTextView，结束时为 00:00。
 */
public class TimeCountUtilView extends CountDownTimer {
    private Activity mActivity;
    private TimeTextView mTextView;

    public TimeCountUtilView(Activity activity, long millisInFuture, long countDownInterval, TimeTextView textView) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mActivity.isFinishing()) {
            // After cancel, CountDownTimer does not call onFinish, so the text keeps its last
            // value.
            cancel();
            return;
        }
        // Seconds are truncated, so 125,900 ms shows 02:05; minutes are not capped, so 100 minutes
        // shows 100:00.
        long seconds = millisUntilFinished / 1000;
        mTextView.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        mTextView.setText("00:00");
    }
}
