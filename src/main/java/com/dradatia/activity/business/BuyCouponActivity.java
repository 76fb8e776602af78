/*
 * Lets a business choose how many of each purchasable coupon to buy, totals the choice, and pays
 * for it through Alipay or WeChat. getCoupons fills the list. Plus, minus and number clicks change
 * a coupon's count, and refresh recomputes the count, the total and the buyCoupons subset, then
 * pushes them to the labels and to the coupon dialog. The pay dialog sets payType, and pay_type_ok
 * posts the selected ids and counts; the reply's order number and payment data then start the
 * chosen payment SDK. Both SDK paths end in payIsSuccess, which asks the server for the order
 * state, clears every count and closes the pay dialog.
 */
package com.dradatia.activity.business;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dradatia.Listerner.OnAdapterChildClickListener;
import com.dradatia.adapter.business.BuyCouponAdapter;
import com.dradatia.bean.PayResult;
import com.dradatia.bean.PaymentBean;
import com.dradatia.bean.UserOrderBean;
import com.dradatia.bean.business.BuyCoupon;
import com.dradatia.bean.business.PostBuyCoupon;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.BSBuyCouponDialog;
import com.dradatia.utils.DialogUtils;
import com.dradatia.utils.ZTUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyCouponActivity extends BaseActivity implements View.OnClickListener, OnAdapterChildClickListener, DialogUtils.OnBuyCouponClickListener {

    @BindView(R.id.base_back)
    ImageView ivBack;
    @BindView(R.id.base_title)
    TextView tvTitle;
    @BindView(R.id.base_save_tv)
    TextView tvRight;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_num)
    TextView tvNum;             //选中优惠卷数量
    @BindView(R.id.tv_total)
    TextView tvMoney;           //应付金额
    @BindView(R.id.ll_more)
    LinearLayout llMore;        //查看更多优惠券
    @BindView(R.id.tv_pay)
    TextView tvPay;             //立即支付

    /**
     * Coupon dialog that mirrors the current selection; refresh passes it the selected coupons and
     * both labels.
     */
    private BSBuyCouponDialog couponDialog;
    /**
     * Created on each tv_pay click that passes the count check, and dismissed in payIsSuccess.
     */
    private Dialog payDialog;

    private BuyCouponAdapter adapter;
    /**
     * Replaced by the server's list in getCoupons; its elements are the same objects the adapter
     * shows.
     */
    private List<BuyCoupon> list;
    /**
     * The coupons whose count is above zero, rebuilt from list on every refresh.
     */
    private List<BuyCoupon> buyCoupons;


    /**
     * num and money hold the results of the last refresh; tv_pay refuses to open the pay dialog
     * while num is 0.
     */
    private int num = 0;            //选中优惠卷数量
    private double money = 0;         //应付金额
    /**
     * Set from the purchase reply and sent back to the server by payIsSuccess.
     */
    private String orderNum;        //订单号
    /**
     * 1 selects Alipay and 2 selects WeChat in buyCoupons and payIsSuccess.
     */
    private int payType = 1;        //支付方式

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_buy_coupon;
    }

    @Override
    protected void initView() {
        super.initView();
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        llMore.setOnClickListener(this);
        tvPay.setOnClickListener(this);

        tvTitle.setText("购买优惠券");
        tvRight.setText("购买记录");
        tvRight.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        adapter = new BuyCouponAdapter(R.layout.adapter_business_buy_coupon, list, this);
        recyclerView.setAdapter(adapter);
        // The coupon request starts before couponDialog and buyCoupons are created, and refresh
        // needs both.
        getCoupons();

        // This same onClick also gets the coupon dialog's clicks: its tv_pay opens the pay dialog.
        couponDialog = new BSBuyCouponDialog(this, R.style.dialogStyle, this::onClick);
        // buyCoupons is filled only by refresh, and the purchase reads it.
        buyCoupons = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // wxPayStart registers this activity on EventBus, and only an "error" event unregisters
        // it, so this drops any registration that is still left.
        unRegisterEventBus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.base_save_tv:
                goActivity(this, BuyRecordActivity.class);
                break;
            case R.id.ll_more:  //查看列表优惠劵
                couponDialog.show();
                break;
            case R.id.pay_type_ok:  //优惠劵弹窗确认支付
                // Sends the purchase with whatever payType the payment buttons last set.
                buyCoupons();
                break;
            case R.id.tv_pay:   //立即支付
                if (num == 0) {
                    ToastUtils.showShort("请添加优惠券再购买");
                    return;
                }
                // payType is reset each time the pay dialog opens, so Alipay is chosen unless
                // tv_pay_wxpay is tapped afterwards.
                payType = 1;
                // money goes in as its double text, so a total of 13.5 is passed as "13.5".
                payDialog = DialogUtils.showPayDialog(BuyCouponActivity.this, String.valueOf(money), this);
                payDialog.show();
                break;
            case R.id.tv_pay_alipay:    //支付宝
                payType = 1;
                break;
            case R.id.tv_pay_wxpay: //微信
                payType = 2;
                break;
        }
    }

    @Override
    public void onChildClick(View view, int position) {

        // position indexes list, whose elements are the objects the adapter shows, so changing a
        // count here changes that row.
        BuyCoupon coupon = list.get(position);

        switch (view.getId()) {
            case R.id.tv_cut:
                // Counts never drop below zero; at zero a toast is shown and nothing changes.
                if (coupon.getNum() > 0) {
                    coupon.setNum(coupon.getNum() - 1);
                    refresh();
                } else {
                    showToast("别点了，已经没了");
                }
                break;

            case R.id.tv_add:
                // This code puts no upper limit on a count.
                coupon.setNum(coupon.getNum() + 1);
                refresh();
                break;

            case R.id.tv_num:
                // The number dialog reports the chosen value back through onNumberClick, together
                // with the same position.
                DialogUtils.showBuyNumberDialog(BuyCouponActivity.this, coupon.getNum(), position, this);
                break;
        }
    }

    @Override
    public void onNumberClick(int num, int position) {
        BuyCoupon coupon = list.get(position);
        coupon.setNum(num);
        adapter.notifyDataSetChanged();
        refresh();
    }

    /**
     * 刷新
     * 计算商品数量筛选出被选中的商品加入到购买到列表中
     */
    private void refresh() {
        adapter.notifyDataSetChanged();

        // Everything is recomputed from scratch: two coupons at 5.0 and one at 3.5 give num 3 and
        // money 13.5, while a coupon with count 0 is left out of buyCoupons.
        num = 0;
        money = 0.00;
        buyCoupons.clear();
        for (int i = 0; i < list.size(); i++) {
            BuyCoupon coupon = list.get(i);
            if (coupon.getNum() > 0) {
                buyCoupons.add(coupon);
                num += coupon.getNum();
                money = money + coupon.getPrice() * coupon.getNum();
            }
        }
        // Rounded to cents, so 0.1 three times shows 0.3, not 0.30000000000000004.
        money = Math.round(money * 100) / 100.0;


        String num_s = "共" + num + "张";
        // The label is the money string resource followed by the rounded double, so 13.5 prints as
        // "13.5", without a trailing zero.
        String money_s = getResources().getString(R.string.money) + money;

        tvNum.setText(num_s);
        tvMoney.setText(money_s);

        // The dialog receives the same buyCoupons instance, and later refreshes clear and refill
        // it in place.
        couponDialog.refreshData(buyCoupons, num_s, money_s);

    }

    /**
     * 清空订单
     */
    private void clearList() {
        // Every count goes to zero, so the refresh that follows empties buyCoupons and resets num
        // and money to 0.
        for (BuyCoupon coupon : list) {
            coupon.setNum(0);
        }

        refresh();
    }


    /**
     * 优惠券
     */
    private void getCoupons() {
        BaseSubscriber subscriber = new BaseSubscriber<List<BuyCoupon>>(this) {
            @Override
            public void onSuccess(List<BuyCoupon> lists) {
                // list now points at the server's list, and the adapter receives the same coupon
                // objects.
                list = lists;
                adapter.addData(lists);
            }
        };
        ApiManager.getInstance().getBSBuyCoupons(subscriber);
    }


    private void buyCoupons() {
        List<PostBuyCoupon> postCoupons = new ArrayList<>();
        for (BuyCoupon coupon : buyCoupons) {
            // A coupon with id 0 is left out of the request, yet it still counts toward num and
            // money.
            if (coupon.getId() != 0)
                postCoupons.add(new PostBuyCoupon(coupon.getId(), coupon.getNum()));
        }

        BaseSubscriber subscriber = new BaseSubscriber<PaymentBean>(this) {
            @Override
            public void onSuccess(PaymentBean bean) {
                // Stored before the SDK starts, because payIsSuccess needs it once the SDK reports
                // back.
                orderNum = bean.getOrderNum();
                switch (payType) {
                    case 1: //支付宝
                        aliPayStart(bean.getAliPay());
                        break;
                    case 2: //微信
                        // Without WeChat installed, only a toast is shown: no payment and no
                        // server check follow.
                        if (ZTUtil.isWeixinAvilible(BuyCouponActivity.this)) {
                            wxPayStart(bean.getWxPay());
                        } else {
                            showToast("请安装微信，再进行微信支付");
                        }
                        break;
                }
            }
        };

        // The request body carries payType and the list of id and count pairs.
        Map<String, Object> map = new HashMap<>();
        map.put("payType", payType);
        map.put("couponOrderDetails", postCoupons);
        ApiManager.getInstance().buyCoupons(subscriber, map);
    }

    /**
     * 支付宝支付
     */
    private void aliPayStart(String result) {
        // subscribeOn(io) runs the Alipay pay call off the main thread, and observeOn hands its
        // result string back to the main thread for parsing.
        Observable.create(subscribe -> {
            subscribe.onNext(new PayTask(BuyCouponActivity.this).pay(result, true));
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(obj -> {
                    PayResult payResult = new PayResult((String) obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" leads to the server check; any other status shows a
                    // failure toast and leaves the counts as they are.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payIsSuccess();
                    } else {
                        showToast("支付宝支付失败");
                    }
                });
    }


    /**
     * 微信支付
     */
    private void wxPayStart(PaymentBean.WeChatPayConfigBean config) {
        // The isRegistered check keeps repeated WeChat payments from registering the activity
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String appID = config.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(BuyCouponActivity.this, appID);
        api.registerApp(appID);

        // Every field except packageValue, including sign, comes from the server's payment config.
        PayReq request = new PayReq();
        request.appId = appID;
        request.partnerId = config.getPartnerid();
        request.prepayId = config.getPrepayid();
        request.nonceStr = config.getNoncestr();
        request.timeStamp = config.getTimestamp();
        request.sign = config.getSign();
        request.packageValue = "Sign=WXPay";
        api.sendReq(request);
    }


    /**
     * Receives plain String events on the main thread: "success" runs the server check, "error"
     * only unregisters, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        switch (message) {
            case "success":
                payIsSuccess();
                break;
            case "error":
                unRegisterEventBus();
                break;
        }
    }

    /**
     * 支付结果
     */
    private void payIsSuccess() {
        // The server's order state decides the toast: state 1 is reported as success, anything
        // else as failure, with the wording chosen by payType.
        BaseSubscriber subscriber = new BaseSubscriber<UserOrderBean>(this, true, "正在支付") {
            @Override
            public void onSuccess(UserOrderBean bean) {
                // Counts are cleared whatever state the server returns.
                clearList();
                payDialog.dismiss();
                if (payType == 2) {
                    if (bean.getState() == 1)
                        showToast("微信支付成功");
                    else
                        showToast("微信支付失败");
                } else if (payType == 1) {
                    if (bean.getState() == 1)
                        showToast("支付宝支付成功");
                    else
                        showToast("支付宝支付失败");
                }
            }
        };
        ApiManager.getInstance().payIsSuccess(subscriber, orderNum);
    }

    /**
     * Can be called whether or not the activity is registered, which is why both onDestroy and the
     * "error" event use it.
     */
    private void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
