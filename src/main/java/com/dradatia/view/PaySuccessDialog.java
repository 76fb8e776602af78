/*
 * Shows the dialog_pay_success layout, which a tap outside cannot close. Its OK button hands
 * control to the registered DelDialogEvent or, if none is set, simply dismisses the dialog.
 */
package com.dradatia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dradatia.parking.R;

/**
 * 订单已支付的提示。点“确定”时交给 DelDialogEvent（关闭对话框并刷新订单），未设置时只关闭。
 */
public class PaySuccessDialog extends Dialog {

    private DelDialogEvent mDelDialogEvent;

    public interface DelDialogEvent {
        void onDelDialog();
    }

    public PaySuccessDialog(Context context) {
        super(context);
    }

    public void setDelDialogEvent(DelDialogEvent delDialogEvent) {
        mDelDialogEvent = delDialogEvent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_pay_success_ok).setOnClickListener(v -> {
            // With a callback set, the dialog does not dismiss itself, so the callback must call
            // dismiss if the dialog should close.
            if (mDelDialogEvent != null) {
                mDelDialogEvent.onDelDialog();
            } else {
                dismiss();
            }
        });
    }
}
