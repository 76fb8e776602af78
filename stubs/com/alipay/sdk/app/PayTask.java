package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment (billing service: Alipay's app and servers can't be had
 * here). pay() answers in Alipay's result format that the payment did not happen
 * (resultStatus 6001, cancelled): nothing is charged. Only a test in this package may set
 * {@link #paid}; pay() then answers resultStatus 9000.
 */
public class PayTask {

    /** Set by tests alone: the payment then counts as made. */
    static boolean paid;

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** Called off the main thread, as the real one blocks until the payment ends. */
    public String pay(String orderInfo, boolean showLoading) {
        if (orderInfo == null || orderInfo.isEmpty()) {
            return "resultStatus={4000};memo={订单信息为空};result={}";
        }
        if (paid) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
