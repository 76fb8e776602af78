/*
 * Shows a parking order and pays it through Alipay or WeChat Pay. putOrder starts the page with
 * the order. The pay button opens a dialog whose clicks also come to onClick: they choose payType,
 * and the confirm button calls sbtPay. The server reply supplies orderNum and SDK parameters.
 * Alipay's result returns through an Rx stream, and WeChat's arrives as a String EventBus event.
 * Both success paths end in payIsSuccess, which reports orderNum back to the server and dismisses
 * the dialog.
 */
package com.dradatia.activity.business.substitute;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dradatia.bean.PayResult;
import com.dradatia.bean.PaymentBean;
import com.dradatia.bean.Substitute.SBTOrder;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.DialogUtils;
import com.dradatia.utils.MoneyUtil;
import com.dradatia.utils.RogerDateUtils;
import com.dradatia.utils.ZTUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：支付订单
 */

public class SBTPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Private key, so putOrder is the only entry point here that supplies the order.
     */
    private static final String ORDER = "stb_order";
    @BindView(R.id.base_back)
    ImageView ivBack;
    @BindView(R.id.base_title)
    TextView tvTitle;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_stay_time)
    TextView tvStayTime;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.bt_pay)
    Button btPay;

    private SBTOrder order;
    /**
     * Created in pay(); payIsSuccess dismisses it, so it relies on pay() having run first.
     */
    private Dialog payDialog;
    /**
     * 2 selects WeChat and 3 selects Alipay, matching the switch in sbtPay; it starts at 3.
     */
    private int payType = 3;
    /**
     * Set from the sbtPay response and sent by payIsSuccess, so confirmation needs a successful
     * sbtPay first.
     */
    private String orderNum;

    @Override
    protected void initView() {
        super.initView();
        ivBack.setOnClickListener(this);
        btPay.setOnClickListener(this);
        tvTitle.setText("费用查询");
    }

    @Override
    protected void initData() {
        super.initData();
        order = (SBTOrder) getIntent().getSerializableExtra(ORDER);
        // Without the extra, the labels keep their layout text and pay() later refuses with a
        // toast.
        if (order != null) {
            tvCar.setText("车牌号：" + order.getCarNumber());
            tvStartTime.setText("入场时间：" + RogerDateUtils.getDateToLongString(order.getCreatedTime()));
            tvStayTime.setText("停车时长：" + order.getOrderTime() + "小时");
            tvParkName.setText("停车场：" + order.getParkName());
            // Each amount gets the R.string.money prefix and is passed through MoneyUtil.dotTwo as
            // a string; the deduction line adds a minus sign after the prefix.
            tvAmount.setText("停车费用：" + getResources().getString(R.string.money) + MoneyUtil.dotTwo(order.getOrderAmount().toString()));
            tvDiscount.setText("商家抵扣：" + getResources().getString(R.string.money) + "-" + MoneyUtil.dotTwo(order.getDeductionAmount().toString()));
            tvNeedPay.setText("需缴纳费用：" + getResources().getString(R.string.money) + MoneyUtil.dotTwo(order.getTotalPay().toString()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any registration made in wxPayStart, so events are not delivered to a destroyed
        // activity.
        unRegisterEventBus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.bt_pay:
                pay();
                break;
            // These ids belong to the pay dialog, which receives this activity as its listener.
            // Choosing a method only sets payType; pay_type_ok sends the request.
            case R.id.tv_pay_wxpay:
                payType = 2;
                break;
            case R.id.tv_pay_alipay:
                payType = 3;
                break;

            case R.id.pay_type_ok:
                sbtPay();  // 缴费
                break;
        }
    }

    private void pay() {
        if (order == null) {
            showToast("订单不存在，请联系客服确认");
            return;
        }

        // 支付宝
        payType = 3;
        // The dialog is shown the order's total pay as a string; its buttons report back through
        // onClick.
        payDialog = DialogUtils.showPayDialog(this, order.getTotalPay().toString(), this);
        payDialog.show();
    }

    // 缴费
    private void sbtPay() {
        // The request sends the order number, a fixed client tag and the chosen payType, for
        // example payType 2 for WeChat.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNum", order.getOrderNum());
        map.put("client", "android");
        map.put("payType", payType);
        BaseSubscriber<PaymentBean> sub = new BaseSubscriber<PaymentBean>(this, true, "购买中") {
            @Override
            public void onSuccess(PaymentBean data) {
                orderNum = data.getOrderNum();
                // Any payType other than 2 or 3 ignores the response. If WeChat is missing, only a
                // toast appears, though orderNum is already stored.
                switch (payType) {
                    case 2:  // 微信
                        if (ZTUtil.isWeixinAvilible(SBTPayActivity.this)) {
                            wxPayStart(data.getWxPay());
                        } else {
                            showToast("请安装微信，再进行微信支付");
                        }
                        break;
                    case 3:  // 支付宝
                        aliPayStart(data.getAliPay());
                        break;
                }
            }
        };
        ApiManager.getInstance().sbtPay(sub, map);
    }

    // 支付宝支付
    private void aliPayStart(String payInfo) {
        // PayTask.pay blocks until the user finishes, so subscribeOn runs it on the io scheduler.
        // observeOn brings the single result back to the main thread for toasts and the dialog.
        Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            // 支付任务
            PayTask alipay = new PayTask(this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(payInfo, true);
            subscriber.onNext(result);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // PayResult parses the raw result string; any status other than "9000" counts
                    // as failure.
                    PayResult payResult = new PayResult(result);
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为"9000"则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payIsSuccess();
                    } else {
                        showToast("支付宝支付失败");
                    }
                });
    }

    // 微信支付
    private void wxPayStart(PaymentBean.WeChatPayConfigBean weChatBean) {
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String appid = weChatBean.getAppid();
        // The app id comes from the server reply and is registered before sending, as the WeChat
        // SDK requires.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appid);
        api.registerApp(appid);
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = weChatBean.getPartnerid();
        request.prepayId = weChatBean.getPrepayid();
        request.nonceStr = weChatBean.getNoncestr();
        request.timeStamp = weChatBean.getTimestamp();
        request.sign = weChatBean.getSign();
        // Constant package value used by WeChat's app payment request; the other fields are copied
        // unchanged from the server's signed config.
        request.packageValue = "Sign=WXPay";
        api.sendReq(request);
    }

    // 微信支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String result) {
        // Only "success" and "error" are acted on; any other String posted on the default bus is
        // ignored. After success, the registration lasts until onDestroy.
        switch (result) {
            case "success":
                payIsSuccess();
                break;
            case "error":
                unRegisterEventBus();
                break;
        }
    }

    // 通知服务端订单支付完成
    private void payIsSuccess() {
        BaseSubscriber<Object> sub = new BaseSubscriber<Object>(this, true, "正在支付") {

            @Override
            public void onSuccess(Object data) {
                // The dialog is closed only when the server confirms, so a failed confirmation
                // leaves it open.
                payDialog.dismiss();
                showToast("支付成功");
            }
        };
        ApiManager.getInstance().sbtPaySuccess(sub, orderNum);
    }

    // 取消EventBus注册
    private void unRegisterEventBus() {
        // The check makes this a no-op when nothing was registered, for example after an
        // Alipay-only payment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    // 启动SBTPayActivity
    public static void putOrder(Context context, SBTOrder order) {
        // initData reads the order back with getSerializableExtra, so SBTOrder must travel as a
        // Serializable extra.
        Intent intent = new Intent(context, SBTPayActivity.class);
        intent.putExtra(ORDER, order);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_sbt_pay;
    }
}
