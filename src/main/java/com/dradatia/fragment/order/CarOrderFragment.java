/*
 * Shows the user's current parking order (plate characters, start time, location, elapsed time and
 * amount) and drives the end-order and payment flows from one button. While visible, it polls the
 * server once a minute through initData, which stores the order detail and calls changeOrderInfo
 * to redraw. When there is no order but the server reports a rest time, it shows an exit countdown
 * instead. Ending a charge runs endOrderVerify, then endOrder, then paymentVerify's dialog, then
 * payOrder, which branches on the server's returned pay type into balance, WeChat or Alipay; the
 * last two re-read the order state before isCouponShare shows the success dialog. The fields
 * mPayType and mCouponId carry the dialog's choices into the payment request and are reset to 1
 * and 0 after each successful payment.
 */
package com.dradatia.fragment.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dradatia.activity.AddMyCarActivity;
import com.dradatia.activity.CouponActivity;
import com.dradatia.activity.MainActivity;
import com.dradatia.bean.ConfigBean;
import com.dradatia.bean.PayResult;
import com.dradatia.bean.PaymentBean;
import com.dradatia.bean.UnUserCoupon;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.bean.UserInfoBean;
import com.dradatia.bean.UserOrderBean;
import com.dradatia.fragment.main.PaymentFragment;
import com.dradatia.fragment.order.bean.OrderBean;
import com.dradatia.fragment.order.bean.PaymentOrderBean;
import com.dradatia.fragment.order.bean.PaymentOrderDetailBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseLazyFragment;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.DialogUtils;
import com.dradatia.utils.RogerSPUtils;
import com.dradatia.utils.ShareUtils;
import com.dradatia.utils.UserStringUtils;
import com.dradatia.utils.ZHDialogUtils;
import com.dradatia.utils.ZTUtil;
import com.dradatia.view.PaySuccessDialog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarOrderFragment extends BaseLazyFragment {

    /**
     * Request code for the coupon picker; onActivityResult reads the chosen coupon only for this
     * code with RESULT_OK.
     */
    private static final int SELECT_COUPON_REQUEST_CODE = 924;
    /**
     * Request code for AddMyCarActivity; any result with this code, OK or cancelled, posts
     * GO_PAYMENT_FRAGMENT.
     */
    private static final int MY_CAR_REQUEST_CODE = 1310;
    @BindView(R.id.iv_center_car)
    ImageView ivCenterCar;
    @BindView(R.id.ll_car_number)
    LinearLayout llCarNumber;
    @BindView(R.id.tv_out_park_time_minute)
    TextView tvOutParkTimeMinute;
    @BindView(R.id.tv_out_park_time_second)
    TextView tvOutParkTimeSecond;
    @BindView(R.id.ll_out_park_time)
    LinearLayout llOutParkTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_use_time)
    Chronometer tvUseTime;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_end_order)
    TextView tvEndOrder;
    /**
     * Order passed in through newInstance's "order" argument; its plate, order number and type
     * drive the display and every request body built here.
     */
    private PaymentOrderBean bean;
    /**
     * Latest detail returned by initData, null until the first response arrives; click,
     * showPaySuccessDialog, endOrderVerify and choiceCouponAndGetTotal all read it.
     */
    private PaymentOrderDetailBean mPaymentOrderDetailBean;
    /**
     * Id of the coupon picked in the payment dialog, 0 meaning none; getPaymentParameterJSON sends
     * it as couponId.
     */
    int mCouponId;
    /**
     * Pay method picked in the dialog: 1 balance, 2 WeChat, 3 Alipay, the same codes payTypeSelect
     * and payOrder's switch use; defaults to balance.
     */
    int mPayType = 1;
    /**
     * Elapsed seconds shown by the chronometer, seeded from server time minus order creation time
     * and incremented on each tick.
     */
    private int mCountUpSecond;
    /**
     * Exit countdown used when there is no order; any previous one is cancelled before it is
     * replaced, and onInvisible and onDestroy cancel it too.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Car id chosen in selectCarNumber; getPaymentParameterJSON sends it only when payOrder runs
     * with isReselectCarNumber true.
     */
    private int mSelectCarId;
    private RadioButton mTvPayAli;
    private RadioButton mTvPayBalance;
    private RadioButton mTvPayWXPay;
    /**
     * Set when a WeChat payment starts; onEvent ignores a "success" event unless this is set, so a
     * stray event does not trigger an order lookup.
     */
    private boolean mIsPay;
    /**
     * Order number from the last payment response, used by the Alipay and WeChat paths to confirm
     * the order state with getUserOrderById.
     */
    private String mPayOrderNum;
    /**
     * Per-minute refresh subscription; non-null only while visible, so onVisible never starts a
     * second interval.
     */
    private Subscription mAutoRefresh;

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_order, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read here, before initView runs, because initView and initData dereference bean
            // directly.
            bean = (PaymentOrderBean) arguments.getSerializable("order");
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {
        // Each plate character gets its own 28dp square TextView with a 15dp left gap, except the
        // first; a 7-character plate yields 7 boxes.
        if (TextUtils.isEmpty(bean.getCarNumber())) {
            llCarNumber.setVisibility(View.GONE);
        } else {
            llCarNumber.setVisibility(View.VISIBLE);
            char[] chars = bean.getCarNumber().toCharArray();
            for (int i = 0; i < chars.length; i++) {
                TextView textView = new TextView(mActivity);
                textView.setText(String.valueOf(chars[i]));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(28.0F), SizeUtils.dp2px(28.0F));
                if (i != 0) {
                    layoutParams.leftMargin = SizeUtils.dp2px(15.0F);
                }
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                llCarNumber.addView(textView);
            }
        }

        // Placeholder values stay until changeOrderInfo has an order to show.
        tvUseTime.setText("00:00:00");
        tvStartTime.setText("——————————————");
        tvTotalMoney.setText("————");
        tvAddress.setText("——————————————");
        // The end button stays grey and disabled until changeOrderInfo finds an order.
        tvEndOrder.setTextColor(Color.parseColor("#999999"));
        tvEndOrder.setEnabled(false);

    }

    @Override
    protected void initData() {
        // Without an order number nothing is fetched, so the initView placeholders remain on every
        // call, including the per-minute refreshes.
        if (bean.getOrderNum() == null) return;
        if (bean.getOrderNum().isEmpty()) return;
        BaseSubscriber<PaymentOrderDetailBean> subscriber = new BaseSubscriber<PaymentOrderDetailBean>(mActivity) {
            @Override
            public void onSuccess(PaymentOrderDetailBean paymentOrderDetailBean) {
                mPaymentOrderDetailBean = paymentOrderDetailBean;
                // When the server sends no first park log, an empty one is still posted, so
                // subscribers get an event on every successful refresh.
                PaymentOrderDetailBean.FirstParkLogBean firstParkLogBean = new PaymentOrderDetailBean.FirstParkLogBean();
                if (paymentOrderDetailBean.getFirstParkLog() != null) {
                    firstParkLogBean = paymentOrderDetailBean.getFirstParkLog();
                }
                EventBus.getDefault().post(firstParkLogBean);
                changeOrderInfo();
            }
        };
        // Called on each refresh; the response always replaces mPaymentOrderDetailBean and redraws
        // via changeOrderInfo.
        ApiManager.getInstance().getOrderByUserIdAndCarIdAndType(bean.getOrderNum(), subscriber);
    }

    @SuppressLint("SetTextI18n")
    private void changeOrderInfo() {
        OrderBean order = mPaymentOrderDetailBean.getOrder();
        // The chronometer is stopped and reset first, so a refresh that finds a finished or
        // missing order does not keep counting from a previous response.
        tvUseTime.stop();
        tvUseTime.setText("00:00:00");
        // No active order: the display is cleared and, if the server gives a nonzero rest time,
        // the car image is swapped for the countdown.
        if (order == null) {
            mOrderBean = null;
            tvStartTime.setText("——————————————");
            tvTotalMoney.setText("————");
            tvAddress.setText("——————————————");
            tvEndOrder.setTextColor(Color.parseColor("#999999"));
            tvEndOrder.setEnabled(false);
            long restTime = mPaymentOrderDetailBean.getRestTime();
            if (restTime != 0) {
                ivCenterCar.setVisibility(View.GONE);
                llOutParkTime.setVisibility(View.VISIBLE);
                if (mCountDownTimer != null) mCountDownTimer.cancel();
                // restTime is used directly as milliseconds with a 1000 ms tick. With 125000 ms
                // left, second is 125, formatMiss gives "00:02:05", and the views show "02" and
                // "05"; the hour part is dropped.
                mCountDownTimer = new CountDownTimer(restTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int second = (int) (millisUntilFinished / 1000);
                        String[] s = formatMiss(second).split(":");
                        tvOutParkTimeMinute.setText(s[1]);
                        tvOutParkTimeSecond.setText(s[2]);
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends, an event asks MainActivity to switch to the
                        // payment fragment.
                        EventBus.getDefault().post(MainActivity.GO_PAYMENT_FRAGMENT);
                    }
                };
                mCountDownTimer.start();
            } else {
                ivCenterCar.setVisibility(View.VISIBLE);
                llOutParkTime.setVisibility(View.GONE);
            }
        } else {
            mOrderBean = order;
            long createTime = order.getCreateTime();
            // createTime is epoch milliseconds, formatted with the shared "yyyy-MM-dd HH:mm"
            // pattern.
            String format = TimeUtils.millis2String(createTime, mOrderStartTimeFormat);
            tvStartTime.setText(format);
            // The slot number is appended only when present; address "A" with slot "12" shows "A |
            // 12".
            String desc = (mPaymentOrderDetailBean.getParkCarNum() == null) ? "" : " | " + mPaymentOrderDetailBean.getParkCarNum();
            tvAddress.setText(mPaymentOrderDetailBean.getParkAddress() + desc);
            tvTotalMoney.setText(order.getOrderAmount() + " 元");
            tvEndOrder.setTextColor(Color.parseColor("#45BCC6"));
            tvEndOrder.setEnabled(true);
            // State 0 is an ongoing charge. Elapsed time uses the server's systime rather than the
            // device clock; a gap of 3725000 ms gives 3725 s, shown as "01:02:05", and each tick
            // adds one second.
            if (order.getState() == 0) {
                mCountUpSecond = (int) ((mPaymentOrderDetailBean.getSystime() - createTime) / 1000);
                tvEndOrder.setText("结束订单");
                tvUseTime.setOnChronometerTickListener(chronometer -> {
                    mCountUpSecond++;
                    String time = formatMiss(mCountUpSecond);
                    chronometer.setText(time);
                });
                tvUseTime.start();
            } else if (order.getState() == 1) {
                if (bean.getType() == 4) {
                    mCountUpSecond = (int) ((mPaymentOrderDetailBean.getSystime() - createTime) / 1000);
                    tvUseTime.setOnChronometerTickListener(chronometer -> {
                        mCountUpSecond++;
                        String time = formatMiss(mCountUpSecond);
                        chronometer.setText(time);
                    });
                    tvUseTime.start();
                } else {
                    long endTime = order.getDeleteTime();
                    mCountUpSecond = (int) ((endTime - createTime) / 1000);
                    String time = formatMiss(mCountUpSecond);
                    tvUseTime.setText(time);
                }

                tvEndOrder.setText("去支付");
            }

            // A zero amount greys the button but leaves it enabled from the line above, so a tap
            // reaches click's free-period notice instead of payment.
            if (order.getOrderAmount() == 0f) {
                tvEndOrder.setTextColor(Color.parseColor("#999999"));
            } else {
                tvEndOrder.setEnabled(true);
                tvEndOrder.setTextColor(Color.parseColor("#45BCC6"));
            }
        }
    }

    /**
     * Last order seen, set by changeOrderInfo and by endOrder's response.
     */
    private OrderBean mOrderBean;

    /**
     * Reads the order from the latest detail rather than mOrderBean; returns null before the first
     * response or when the server had no order.
     */
    public OrderBean getOrder() {
        if (mPaymentOrderDetailBean != null) return mPaymentOrderDetailBean.getOrder();
        return null;
    }

    /**
     * Formats seconds as zero-padded HH:MM:SS with hours uncapped: 3725 gives "01:02:05" and
     * 360000 gives "100:00:00".
     */
    private String formatMiss(int second) {
        int hour = (second / 3600);
        String hourStr = hour > 9 ? hour + "" : "0" + hour;
        int minute = (second % 3600) / 60;
        String minuteStr = minute > 9 ? minute + "" : "0" + minute;
        int sec = (second % 3600) % 60;
        String secStr = sec > 9 ? sec + "" : "0" + sec;
        return hourStr + ":" + minuteStr + ":" + secStr;

    }

    /**
     * The order travels as a Serializable argument, which onCreate reads back into bean.
     */
    public static CarOrderFragment newInstance(PaymentOrderBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", bean);
        CarOrderFragment fragment = new CarOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.tv_end_order, R.id.ll_car_number})
    public void click(View v) {
        // One handler serves both bound views, dispatching on the clicked view id.
        switch (v.getId()) {
            case R.id.tv_end_order:

                OrderBean orderBean = mPaymentOrderDetailBean.getOrder();
                // Before the first response, or while no order exists, the end button does
                // nothing.
                if (orderBean == null) {
                    return;
                }
                // A zero-amount order is never sent for payment or ending; the user is told the
                // order ends by itself once they drive away.
                if (orderBean.getOrderAmount() == 0f) {
                    new ZHDialogUtils.Builder(mActivity, ZHDialogUtils.MESSAGE_TYPE)
                            .setTitle("温馨提示")
                            .setContent("您正处于免费停车时段,请直接驶离,订单会自动结束")
                            .setPositiveButton("好的", null)
                            .setAutoCancel(true)
                            .build()
                            .show();
                    return;
                }
                // State 1 goes straight to payment, state 0 first confirms ending the charge, and
                // any other state does nothing.
                if (orderBean.getState() == 1) {
                    paymentVerify(orderBean);
                } else if (orderBean.getState() == 0) {
                    endOrderVerify(orderBean);
                }
                break;
            case R.id.ll_car_number:
                // The plate row only opens the add-car page when the plate text equals the
                // bind-plate placeholder, meaning no real plate is bound.
                if (PaymentFragment.BIND_CAR_NUMBER_TIP.equals(bean.getCarNumber())) {
                    startActivityForResult(new Intent(mActivity, AddMyCarActivity.class), MY_CAR_REQUEST_CODE);
                }
                break;
        }
    }

    private void endOrderVerify(final OrderBean orderBean) {
        // The confirmation shows park name and slot; only the right button ends the charge, and
        // both buttons dismiss the dialog.
        DialogUtils.showEndOrderDialog(mActivity, mPaymentOrderDetailBean.getParkName(), mPaymentOrderDetailBean.getParkCarNum(), new DialogUtils.OnRightAndLeftButtonClickListener() {
            @Override
            public void onRightButtonClick(AlertDialog alertDialog) {
                alertDialog.dismiss();
                endOrder(orderBean.getId(), orderBean.getOrderNum());
            }

            @Override
            public void onLeftButtonClick(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Stops billing on the server with the order id, order type and order number. On success,
     * state 2 (paid, per the inline comment) returns to the payment fragment; otherwise the
     * display is reloaded and the payment dialog opens at once with the returned order.
     */
    private void endOrder(int orderId, String orderNum) {
        BaseSubscriber<OrderBean> subscriber = new BaseSubscriber<OrderBean>(mActivity) {
            @Override
            public void onSuccess(OrderBean order) {
                mOrderBean = order;
                showToast("结束计费成功");
                tvUseTime.stop();
                mCountUpSecond = 0;
                mPayType = 1;
                //2:已支付1:未支付
                if (order.getState() == 2) {
                    EventBus.getDefault().post(MainActivity.GO_PAYMENT_FRAGMENT);
                } else {
                    initData();
                    paymentVerify(order);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure a PaySuccessDialog is shown, and closing it reloads the order so the
                // screen reflects the server's real state.
                PaySuccessDialog paySuccessDialog = new PaySuccessDialog(mActivity);
                paySuccessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                paySuccessDialog.setDelDialogEvent(() -> {
                    paySuccessDialog.dismiss();
                    initData();
                });
                paySuccessDialog.show();
            }


        };
        // If building the body throws, no request is sent and only the stack trace is printed.
        try {
            JSONObject json = new JSONObject();
            json.put("id", orderId);
            json.put("type", bean.getType());
            json.put("orderNum", orderNum);
            ApiManager.getInstance().endCharge(subscriber, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The open payment dialog; every successful payment path dismisses it, as does selectCarNumber
     * when no car is bound.
     */
    AlertDialog mPaymentAlertDialog;

    @SuppressLint("SetTextI18n")
    private void showPaySuccessDialog(boolean isShow) {
        View dialogRootView = getLayoutInflater().inflate(R.layout.layout_pay_success, null);
        TextView tvPaySuccessParkName = dialogRootView.findViewById(R.id.tv_pay_success_park_name);
        TextView tvPaySuccessParkingLotNum = dialogRootView.findViewById(R.id.tv_pay_success_parking_lot_num);
        TextView tvShare = dialogRootView.findViewById(R.id.pay_success_share);
        TextView tvOk = dialogRootView.findViewById(R.id.pay_success_ok);
        tvPaySuccessParkName.setText(mPaymentOrderDetailBean.getParkName());
        if (isShow) {
            tvShare.setVisibility(View.VISIBLE);
        } else {
            tvShare.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(mPaymentOrderDetailBean.getParkCarNum())) {
            tvPaySuccessParkingLotNum.setVisibility(View.GONE);
        } else {
            tvPaySuccessParkingLotNum.setVisibility(View.VISIBLE);
            tvPaySuccessParkingLotNum.setText("NO：" + mPaymentOrderDetailBean.getParkCarNum());

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(dialogRootView);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The transparent background lets the custom layout's own shape show instead of the
        // default dialog frame.
        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Width is set after show() to 90% of the display; on a 1080 px wide screen that is 972
        // px.
        Display defaultDisplay = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = (int) (defaultDisplay.getWidth() * 0.9);
        alertDialog.getWindow().setAttributes(params);
        tvShare.setOnClickListener(v -> {
            EventBus.getDefault().post(MainActivity.GO_PAYMENT_FRAGMENT);
            alertDialog.dismiss();
            // Sharing uses the share URL from the cached config; if no config is stored, the
            // dialog still closes but nothing is shared.
            ConfigBean config = RogerSPUtils.getObject(mActivity, Constant.CONFIG, ConfigBean.class);
            if (config != null) {
                ShareUtils.showProduct(mActivity, config.getShareUrl());
            }
        });
        tvOk.setOnClickListener(v -> {
            EventBus.getDefault().post(MainActivity.GO_PAYMENT_FRAGMENT);
            alertDialog.dismiss();
        });
    }

    /**
     * These three fields let changeInfoFormCoupon and choiceCouponAndGetTotal update the payment
     * dialog that is currently open.
     */
    private TextView mTvCurrentSelectedCoupon;
    private float mTotalPrice;
    private TextView mTvCurrentPayPrice;

    @SuppressLint("SetTextI18n")
    private void paymentVerify(OrderBean order) {
        View dialogRootView = getLayoutInflater().inflate(R.layout.layout_pay_price, null);
        TextView tvTotalPrice = dialogRootView.findViewById(R.id.tv_total_pay_price);
        mTvCurrentPayPrice = dialogRootView.findViewById(R.id.tv_current_pay_price);
        LinearLayout llSelectCoupon = dialogRootView.findViewById(R.id.ll_select_coupon);
        mTvCurrentSelectedCoupon = dialogRootView.findViewById(R.id.tv_current_selected_coupon);
        mTotalPrice = order.getOrderAmount();
        mTvCurrentPayPrice.setText("本次需支付:" + UserStringUtils.floatFormat(mTotalPrice) + "元");
        mTvCurrentSelectedCoupon.setText("优惠券：未使用");
        tvTotalPrice.setText("总费用:" + UserStringUtils.floatFormat(mTotalPrice) + "元");
        mTvPayBalance = dialogRootView.findViewById(R.id.tv_pay_balance);
        mTvPayAli = dialogRootView.findViewById(R.id.tv_pay_alipay);
        mTvPayWXPay = dialogRootView.findViewById(R.id.tv_pay_wxpay);
        TextView btnPayOk = dialogRootView.findViewById(R.id.pay_type_ok);
        // Each button records its code in mPayType before restyling, so the code sent later
        // matches the highlighted button.
        mTvPayBalance.setOnClickListener(v -> {
            mPayType = 1;
            payTypeSelect(1);
        });
        mTvPayAli.setOnClickListener(v -> {
            mPayType = 3;
            payTypeSelect(3);
        });
        mTvPayWXPay.setOnClickListener(v -> {
            mPayType = 2;
            payTypeSelect(2);
        });
        // The coupon picker receives the total and park id; its result comes back through
        // onActivityResult to changeInfoFormCoupon.
        llSelectCoupon.setOnClickListener(v -> CouponActivity.startWithPayment(this, mTotalPrice, order.getParkId(), SELECT_COUPON_REQUEST_CODE));
        btnPayOk.setOnClickListener(v -> payOrder(order, false));
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(dialogRootView);
        mPaymentAlertDialog = builder.create();
        mPaymentAlertDialog.show();
        Window dialogWindow = mPaymentAlertDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Display defaultDisplay = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = mPaymentAlertDialog.getWindow().getAttributes();
        params.width = (int) (defaultDisplay.getWidth() * 0.9);
        mPaymentAlertDialog.getWindow().setAttributes(params);
    }

    @SuppressLint("SetTextI18n")
    private void changeInfoFormCoupon(UnUserCoupon coupon) {
        //选择优惠券,刷新合计金额和优惠券金额
        if (coupon == null) {
            mCouponId = 0;
            mTvCurrentSelectedCoupon.setText("优惠券：未使用");
            mTvCurrentPayPrice.setText("本次需支付:" + UserStringUtils.floatFormat(mTotalPrice) + "元");
        } else {
            mCouponId = coupon.getId();
            choiceCouponAndGetTotal(coupon.getId());
            if (coupon.getType() == 3) {
                mTvCurrentSelectedCoupon.setText("优惠券：" + coupon.getDiscount() + "小时");
            } else if (coupon.getType() == 2) {
                mTvCurrentSelectedCoupon.setText("优惠券：" + coupon.getDiscount() + "元");
            } else {
                mTvCurrentSelectedCoupon.setText("优惠券：" + coupon.getDiscount() + "折");
            }
        }
    }

    /**
     * Highlights the chosen button with button_state_2 and white text and resets the other two; a
     * value outside 1 to 3 changes nothing.
     */
    private void payTypeSelect(int which) {
        switch (which) {
            case 1:
                mTvPayBalance.setBackgroundResource(R.drawable.button_state_2);
                mTvPayBalance.setTextColor(Color.parseColor("#ffffff"));
                mTvPayAli.setBackgroundResource(R.drawable.button_state_3);
                mTvPayAli.setTextColor(Color.parseColor("#45bcc6"));
                mTvPayWXPay.setBackgroundResource(R.drawable.button_state_3);
                mTvPayWXPay.setTextColor(Color.parseColor("#45bcc6"));

                break;
            case 2:
                mTvPayBalance.setBackgroundResource(R.drawable.button_state_3);
                mTvPayBalance.setTextColor(Color.parseColor("#45bcc6"));
                mTvPayAli.setBackgroundResource(R.drawable.button_state_3);
                mTvPayAli.setTextColor(Color.parseColor("#45bcc6"));
                mTvPayWXPay.setBackgroundResource(R.drawable.button_state_2);
                mTvPayWXPay.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 3:
                mTvPayBalance.setBackgroundResource(R.drawable.button_state_3);
                mTvPayBalance.setTextColor(Color.parseColor("#45bcc6"));
                mTvPayAli.setBackgroundResource(R.drawable.button_state_2);
                mTvPayAli.setTextColor(Color.parseColor("#ffffff"));
                mTvPayWXPay.setBackgroundResource(R.drawable.button_state_3);
                mTvPayWXPay.setTextColor(Color.parseColor("#45bcc6"));
                break;
        }
    }

    private void selectCarNumber(final OrderBean order) {
        // Runs when payment fails with the invalid-plate message. With no stored cars the user is
        // told to bind a plate and the payment dialog closes.
        List<UserCarNumberBean> userCarNumberBeans = (List<UserCarNumberBean>) RogerSPUtils.getObjects(mActivity, Constant.SP_USER_CAR_NUMBER_BEAN);
        if (userCarNumberBeans == null || userCarNumberBeans.size() == 0) {
            showToast("您需要先绑定车牌后再付款");
            mPaymentAlertDialog.dismiss();
            return;
        }
        String[] carNumbers = new String[userCarNumberBeans.size()];
        for (int i = 0; i < userCarNumberBeans.size(); i++) {
            UserCarNumberBean userCarNumberBean = userCarNumberBeans.get(i);
            carNumbers[i] = userCarNumberBean.getCarNumber();
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("选择车牌并付款")
                .setSingleChoiceItems(carNumbers, -1, (dialog, which) -> {
                    mSelectCarId = userCarNumberBeans.get(which).getCarId();
                    payOrder(order, true);
                    dialog.dismiss();
                }).create().show();
    }

    /**
     * Sends the payment request built from the dialog's choices. The branch follows the type the
     * server returns, not mPayType: balance completes here, WeChat needs the app installed, and
     * Alipay hands off to aliPayStart.
     */
    private void payOrder(OrderBean order, boolean isReselectCarNumber) {
        BaseSubscriber<PaymentBean> subscriber = new BaseSubscriber<PaymentBean>(mActivity, true, "正在处理") {
            @Override
            public void onSuccess(PaymentBean paymentBean) {
                mPayOrderNum = paymentBean.getOrderNum();
                int payType = paymentBean.getType();
                switch (payType) {
                    case 1:
                        mPayType = 1;
                        mCouponId = 0;
                        showToast("余额支付成功");
                        updateUserBalance();
                        mPaymentAlertDialog.dismiss();
                        isCouponShare();
                        break;
                    case 2:
                        if (ZTUtil.isWeixinAvilible(mActivity)) {
                            wxPayStart(paymentBean.getWxPay());
                        } else {
                            showToast("请安装微信，再进行微信支付");
                        }
                        break;
                    case 3:
                        aliPayStart(paymentBean.getAliPay());
                        break;
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);

                // Only the server's invalid-plate message leads to choosing another car; other
                // errors get just the base subscriber's handling.
                if ("车牌无效".equals(throwable.getMessage())) {
                    selectCarNumber(order);
                }
            }
        };
        try {
            ApiManager.getInstance().payment(subscriber, getPaymentParameterJSON(order, isReselectCarNumber));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether coupon sharing applies; either way the success dialog appears, with
     * the share button only on success.
     */
    final void isCouponShare() {
        BaseSubscriber<Object> subscriber = new BaseSubscriber<Object>(mActivity, true, "处理中") {
            @Override
            public void onSuccess(Object o) {
                showPaySuccessDialog(true);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                showPaySuccessDialog(false);
            }
        };
        ApiManager.getInstance().isCouponShare(subscriber);
    }


    /**
     * Body for the payment call. For example, couponId 0 with payType 1 asks for a balance payment
     * with no coupon; carId comes from mSelectCarId only when re-selecting a plate.
     */
    private String getPaymentParameterJSON(OrderBean order, boolean isReselectCarNumber) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("userId", UserStringUtils.getUserId(mActivity));
        json.put("id", order.getId());
        json.put("couponId", mCouponId);
        json.put("payType", mPayType);
        json.put("type", bean.getType());
        if (isReselectCarNumber) {
            json.put("carId", mSelectCarId);
        } else {
            json.put("carId", order.getCarId());
        }
        json.put("client", "android");
        json.put("orderNum", order.getOrderNum());
        return json.toString();
    }

    /**
     * PayTask.pay blocks while the Alipay flow runs, so it is subscribed on the io scheduler, and
     * the result is handled on the main thread.
     */
    private void aliPayStart(String aliPay) {
        Observable.create(subscriber -> {
            PayTask alipay = new PayTask(mActivity);
            String s = alipay.pay(aliPay, true);
            subscriber.onNext(s);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object -> {
                    PayResult payResult = new PayResult((String) object);
                    String resultStatus = payResult.getResultStatus();
                    // A result status of "9000" is treated as success, but the order is still
                    // confirmed with the server; only order state 2 counts as paid.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        BaseSubscriber<UserOrderBean> subscriber = new BaseSubscriber<UserOrderBean>(mActivity, true, "正在支付") {

                            @Override
                            public void onSuccess(UserOrderBean userOrderBean) {
                                if (userOrderBean.getState() == 2) {
                                    showToast("支付宝支付成功");
                                    updateUserBalance();
                                    mPayType = 1;
                                    mCouponId = 0;
                                    mPaymentAlertDialog.dismiss();
                                    isCouponShare();
                                } else {
                                    showToast("支付失败");
                                    unRegisterEventBus();
                                }
                            }
                        };
                        ApiManager.getInstance().getUserOrderById(subscriber, mPayOrderNum);
                    } else {
                        showToast("支付宝支付失败");
                    }
                });
    }

    private void wxPayStart(PaymentBean.WeChatPayConfigBean weChatPayConfig) {
        mIsPay = true;
        // Registration must come before sendReq, or a fast result event could arrive before the
        // fragment is subscribed. An earlier payment may have left it registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The server-supplied appid registers the API and fills the request; the result comes back
        // as a String event that onEvent handles.
        String appId = weChatPayConfig.getAppid();
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mActivity, appId);
        iwxapi.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = weChatPayConfig.getPartnerid();
        req.prepayId = weChatPayConfig.getPrepayid();
        req.nonceStr = weChatPayConfig.getNoncestr();
        req.timeStamp = weChatPayConfig.getTimestamp();
        req.sign = weChatPayConfig.getSign();
        req.packageValue = "Sign=WXPay";
        iwxapi.sendReq(req);
    }

    @Override
    protected void onInvisible() {
        unRegisterEventBus();
        if (mAutoRefresh != null) {
            mAutoRefresh.unsubscribe();
            mAutoRefresh = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected boolean alwaysCallInitData() {
        return true;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (mAutoRefresh == null) {
            mAutoRefresh = Observable.interval(0, 1, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        initData();
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
        if (mAutoRefresh != null) {
            mAutoRefresh.unsubscribe();
            mAutoRefresh = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String wxPayResult) {
        switch (wxPayResult) {
            case "success":
                if (!mIsPay) return;
                BaseSubscriber<UserOrderBean> subscriber = new BaseSubscriber<UserOrderBean>(mActivity, true, "正在支付") {

                    @Override
                    public void onSuccess(UserOrderBean userOrderBean) {
                        mIsPay = false;
                        if (userOrderBean.getState() == 2) {
                            mPayType = 1;
                            mCouponId = 0;
                            showToast("微信支付成功");
                            updateUserBalance();
                            mPaymentAlertDialog.dismiss();
                            isCouponShare();
                        } else {
                            showToast("微信支付失败");
                            unRegisterEventBus();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // mIsPay is cleared on both success and error, so a repeated "success"
                        // event cannot trigger another lookup.
                        mIsPay = false;
                    }
                };
                ApiManager.getInstance().getUserOrderById(subscriber, mPayOrderNum);
                break;
            case "error":
                unRegisterEventBus();
                mIsPay = false;
                break;
        }
    }

    /**
     * Checks registration first, so every cleanup path can call it without tracking whether
     * wxPayStart registered the fragment.
     */
    final void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * After a payment, fetches the user's info and caches it under SP_USER_USER_RESULT so other
     * screens read the updated balance.
     */
    final void updateUserBalance() {
        BaseSubscriber<UserInfoBean> subscriber = new BaseSubscriber<UserInfoBean>(mActivity) {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                RogerSPUtils.putObject(mActivity, Constant.SP_USER_USER_RESULT, userInfoBean);
            }
        };
        ApiManager.getInstance().getUserInfo(subscriber, UserStringUtils.getUserId(mActivity));
    }

    /**
     * Shared by every instance for formatting start times in changeOrderInfo.
     */
    private static SimpleDateFormat mOrderStartTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * The server computes the discounted total from the whole current order serialized by Gson
     * plus the coupon id, and the dialog shows the returned totalPay.
     */
    private void choiceCouponAndGetTotal(int couponId) {
        BaseSubscriber<OrderBean> subscriber = new BaseSubscriber<OrderBean>(mActivity) {
            @Override
            public void onSuccess(OrderBean orderBean) {
                mTvCurrentPayPrice.setText("本次需支付:" + orderBean.getTotalPay() + "元");
            }
        };
        Gson gson = new Gson();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("order", mPaymentOrderDetailBean.getOrder());
        hashMap.put("couponId", couponId);
        ApiManager.getInstance().choiceCouponAndGetTotal(subscriber, gson.toJson(hashMap));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed coupon pick is applied; the result intent is then expected to carry the
        // coupon under "bean".
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_COUPON_REQUEST_CODE) {
            UnUserCoupon coupon = (UnUserCoupon) data.getSerializableExtra("bean");
            changeInfoFormCoupon(coupon);
        }
        if (requestCode == MY_CAR_REQUEST_CODE) {
            EventBus.getDefault().post(MainActivity.GO_PAYMENT_FRAGMENT);
        }
    }
}
