/*
 * Runs a countdown on the given button. While it counts, the button is disabled and shows the
 * whole seconds left.
 */
package com.dradatia.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复为“重新获取”。
 */
public class TimeCountUtil extends CountDownTimer {
    private Activity mActivity;
    private TextView mButton;

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 界面已关闭就不再更新
        if (mActivity.isFinishing()) {
            // After cancel, onFinish is not called, so the button of a closing screen is left
            // untouched.
            cancel();
            return;
        }
        mButton.setEnabled(false);
        // Integer division truncates: 59999 ms left shows "59s".
        mButton.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mButton.setText("重新获取");
        mButton.setEnabled(true);
    }
}
