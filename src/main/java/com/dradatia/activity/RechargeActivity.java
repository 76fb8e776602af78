/*
 * Lets the user pick one of six recharge packages and a payment channel, then pays through Alipay
 * or WeChat. initData fetches the package list into mList and fills the six price buttons. Price
 * taps store the chosen entry in rechargeConfigBean, and the channel rows set mPayType. On submit
 * the chosen amounts go to the server, which returns either an Alipay order string or WeChat
 * signing fields. An Alipay order runs in PayTask on a worker thread and reports back through
 * mPayHandler; WeChat fields go to the WeChat SDK. Success, seen either as Alipay status "9000" or
 * as a "success" string on the default EventBus, shows a toast, posts "999" and opens
 * RechargeSuccessActivity.
 */
package com.dradatia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dradatia.bean.PayResult;
import com.dradatia.bean.RechargeConfigBean;
import com.dradatia.bean.WeChatPayConfigBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.UserStringUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {

    /**
     * Bound to the looper of the thread that creates the activity, so the Alipay result produced
     * on a worker thread is read and shown here on the UI thread. Only what == 1 is handled, and
     * its obj is the raw string returned by PayTask.pay.
     */
    private Handler mPayHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success. Any other status, including null
                    // (TextUtils.equals accepts null), gets the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("充值成功");
                        // While the activity is registered, this post also reaches onEvent, which
                        // ignores it because it is not "success".
                        EventBus.getDefault().post("999");
                        goActivity(mContext, RechargeSuccessActivity.class);
                    } else {
                        showToast("支付宝支付失败");
                    }
                    break;
            }
        }
    };
    /**
     * 当前要支付的方式：2 微信，3 支付宝，-1 未选择
     */
    private int mPayType = -1;
    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.tv_submit)
    TextView bindBtn;
    @BindView(R.id.recharge_price_1)
    TextView rechargePrice1;
    @BindView(R.id.recharge_price_2)
    TextView rechargePrice2;
    @BindView(R.id.recharge_price_3)
    TextView rechargePrice3;
    @BindView(R.id.recharge_price_4)
    TextView rechargePrice4;
    @BindView(R.id.recharge_price_5)
    TextView rechargePrice5;
    @BindView(R.id.recharge_price_6)
    TextView rechargePrice6;
    @BindView(R.id.pay_wechat_iv)
    ImageView payWechatIv;
    @BindView(R.id.pay_wechat_rl)
    RelativeLayout payWechatRl;
    @BindView(R.id.pay_aLi_iv)
    ImageView payALiIv;
    @BindView(R.id.pay_ali_rl)
    RelativeLayout payAliRl;
    /**
     * Id of the chosen package entry; stays -1 until a price button is tapped.
     */
    private int rechargeId = -1;
    /**
     * Each network request keeps its subscriber in a field, and a new call replaces the previous
     * one.
     */
    private BaseSubscriber<ArrayList<RechargeConfigBean>> rechargeSb;
    /**
     * Set only when rechargeConfig succeeds. It stays null before that, which onViewClicked checks
     * before indexing by position.
     */
    private ArrayList<RechargeConfigBean> mList;
    /**
     * The chosen package. Submit starts a payment only when this is non-null.
     */
    private RechargeConfigBean rechargeConfigBean;
    private BaseSubscriber<WeChatPayConfigBean> balanceSb;
    BaseSubscriber<WeChatPayConfigBean> weChatSubscriber;
    BaseSubscriber<String> alipaySubscriber;

    @Override
    protected void initView() {
        super.initView();
        baseTitle.setText("充值");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // From here until onDestroy, onEvent receives every String posted to the default bus,
        // including this class's own "999" posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, whatever thread posts. Only the exact string "success" acts.
     * For example, the "999" this method posts afterwards comes back here and falls through, so
     * nothing repeats.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        Logger.d("支付回调：" + msg);
        if ("success".equals(msg)) {
            showToast("充值成功");
            goActivity(mContext, RechargeSuccessActivity.class);
            EventBus.getDefault().post("999");
        }
    }

    /**
     * 切换支付方式后，改变相应控件的状态
     */
    private void changeSelectPayType() {

        // Choosing either channel enables and restyles the submit button; nothing in this class
        // turns it off again.
        bindBtn.setClickable(true);
        bindBtn.setEnabled(true);
        bindBtn.setBackgroundResource(R.drawable.button_state_2);

        // A value of 3 marks the Alipay icon selected and WeChat unselected, and 2 does the
        // reverse. Any other value leaves both icons unchanged.
        if (mPayType == 3) {
            payALiIv.setImageResource(R.mipmap.btn_selected);
            payWechatIv.setImageResource(R.mipmap.btn_xuanze);
        } else if (mPayType == 2) {
            payALiIv.setImageResource(R.mipmap.btn_xuanze);
            payWechatIv.setImageResource(R.mipmap.btn_selected);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        rechargeConfig();
    }

    /**
     * 获取充值套餐列表
     */
    private void rechargeConfig() {
        // onSuccess fills the price buttons by position: entry i goes to rechargePrice(i+1). It
        // expects at least six entries, each with a giveAmount string that parses as an integer.
        // Entries after the sixth are kept in mList but not shown.
        rechargeSb = new BaseSubscriber<ArrayList<RechargeConfigBean>>(mContext) {
            @Override
            public void onSuccess(ArrayList<RechargeConfigBean> beans) {
                mList = beans;
                // A zero bonus shows only the amount; otherwise both are shown. For example,
                // amount "100" with giveAmount "20" gives "100元赠送20元", and with giveAmount "0"
                // gives "100元".
                if(Integer.parseInt(beans.get(0).getGiveAmount()) == 0){
                    rechargePrice1.setText(beans.get(0).getRechargeAmount()+"元");
                }else{
                    rechargePrice1.setText(beans.get(0).getRechargeAmount()+"元赠送"+beans.get(0).getGiveAmount()+"元");
                }

                if(Integer.parseInt(beans.get(1).getGiveAmount()) == 0){
                    rechargePrice2.setText(beans.get(1).getRechargeAmount()+"元");
                }else{
                    rechargePrice2.setText(beans.get(1).getRechargeAmount()+"元赠送"+beans.get(1).getGiveAmount()+"元");
                }

                if(Integer.parseInt(beans.get(2).getGiveAmount()) == 0){
                    rechargePrice3.setText(beans.get(2).getRechargeAmount()+"元");
                }else{
                    rechargePrice3.setText(beans.get(2).getRechargeAmount()+"元赠送"+beans.get(2).getGiveAmount()+"元");
                }

                if(Integer.parseInt(beans.get(3).getGiveAmount()) == 0){
                    rechargePrice4.setText(beans.get(3).getRechargeAmount()+"元");
                }else{
                    rechargePrice4.setText(beans.get(3).getRechargeAmount()+"元赠送"+beans.get(3).getGiveAmount()+"元");
                }

                if(Integer.parseInt(beans.get(4).getGiveAmount()) == 0){
                    rechargePrice5.setText(beans.get(4).getRechargeAmount()+"元");
                }else{
                    rechargePrice5.setText(beans.get(4).getRechargeAmount()+"元赠送"+beans.get(4).getGiveAmount()+"元");
                }

                if(Integer.parseInt(beans.get(5).getGiveAmount()) == 0){
                    rechargePrice6.setText(beans.get(5).getRechargeAmount()+"元");
                }else{
                    rechargePrice6.setText(beans.get(5).getRechargeAmount()+"元赠送"+beans.get(5).getGiveAmount()+"元");
                }
            }
        };
        // The request is asynchronous, so mList stays null until onSuccess runs.
        ApiManager.getInstance().rechargeConfig(rechargeSb);
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_recharge;
    }

    /**
     * One handler serves all ten bound clicks; the switch dispatches on the view id.
     */
    @OnClick({R.id.recharge_price_1, R.id.recharge_price_2, R.id.recharge_price_3, R.id.recharge_price_4, R.id.recharge_price_5, R.id.recharge_price_6, R.id.pay_wechat_rl, R.id.pay_ali_rl, R.id.tv_submit, R.id.base_back})
    public void onViewClicked(View view) {
        // Until the options arrive a price tap chooses nothing.
        if (mList == null && Arrays.asList(R.id.recharge_price_1, R.id.recharge_price_2, R.id.recharge_price_3,
                R.id.recharge_price_4, R.id.recharge_price_5, R.id.recharge_price_6).contains(view.getId())) {
            // Arrays.asList boxes each id and contains compares with equals, so the tapped id is
            // matched by value against the six price ids.
            return;
        }
        switch (view.getId()) {
            case R.id.base_back:
                finish();
                break;
            // Each price case stores the entry at the position that rechargeConfig showed on that
            // button, then restyles the buttons. For example, tapping recharge_price_3 picks
            // mList.get(2) and calls changeSelectPrice(3).
            case R.id.recharge_price_1:
                rechargeConfigBean = mList.get(0);
                rechargeId = mList.get(0).getId();
                changeSelectPrice(1);
                break;
            case R.id.recharge_price_2:
                rechargeConfigBean = mList.get(1);
                rechargeId = mList.get(1).getId();
                changeSelectPrice(2);
                break;
            case R.id.recharge_price_3:
                rechargeConfigBean = mList.get(2);
                rechargeId = mList.get(2).getId();
                changeSelectPrice(3);
                break;
            case R.id.recharge_price_4:
                rechargeConfigBean = mList.get(3);
                rechargeId = mList.get(3).getId();
                changeSelectPrice(4);
                break;
            case R.id.recharge_price_5:
                rechargeConfigBean = mList.get(4);
                rechargeId = mList.get(4).getId();
                changeSelectPrice(5);
                break;
            case R.id.recharge_price_6:
                rechargeConfigBean = mList.get(5);
                rechargeId = mList.get(5).getId();
                changeSelectPrice(6);
                break;
            // The request code differs from mPayType: 3 here leads to payType 1 in
            // rechargeBalanceAli, and 2 leads to payType 2 in rechargeBalanceWe.
            case R.id.pay_ali_rl:
                mPayType = 3;
                changeSelectPayType();
                break;
            case R.id.pay_wechat_rl:
                mPayType = 2;
                changeSelectPayType();
                break;
            case R.id.tv_submit:
                // 点击付款，按所选方式开始支付
                if (rechargeConfigBean != null) {
                    // Reached only after a package has been chosen; the channel then decides which
                    // request is sent. If mPayType is still -1, only a toast appears.
                    if (mPayType == 2) {
                        rechargeBalanceWe();
                    } else if (mPayType == 3) {
                        rechargeBalanceAli();
                    } else if (mPayType == -1) {
                        showToast("请选择支付方式");
                    }
                } else {
                    showToast("请选择充值金额");
                }
                break;
        }
    }

    /**
     * All six buttons are first reset to the unselected background and #45bcc6 text, so at most
     * one looks selected. The switch then gives selectId the selected background and white text.
     * For example, 4 leaves buttons 1–3, 5 and 6 plain, and a value outside 1..6 leaves all six
     * plain.
     */
    private void changeSelectPrice(int selectId) {
        rechargePrice1.setBackgroundResource(R.drawable.button_state_6);
        rechargePrice1.setTextColor(Color.parseColor("#45bcc6"));
        rechargePrice2.setBackgroundResource(R.drawable.button_state_6);
        rechargePrice2.setTextColor(Color.parseColor("#45bcc6"));
        rechargePrice3.setBackgroundResource(R.drawable.button_state_6);
        rechargePrice3.setTextColor(Color.parseColor("#45bcc6"));
        rechargePrice4.setBackgroundResource(R.drawable.button_state_6);
        rechargePrice4.setTextColor(Color.parseColor("#45bcc6"));
        rechargePrice5.setBackgroundResource(R.drawable.button_state_6);
        rechargePrice5.setTextColor(Color.parseColor("#45bcc6"));
        rechargePrice6.setBackgroundResource(R.drawable.button_state_6);
        rechargePrice6.setTextColor(Color.parseColor("#45bcc6"));

        switch (selectId) {
            case 1:
                rechargePrice1.setBackgroundResource(R.drawable.button_state_2);
                rechargePrice1.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                rechargePrice2.setBackgroundResource(R.drawable.button_state_2);
                rechargePrice2.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 3:
                rechargePrice3.setBackgroundResource(R.drawable.button_state_2);
                rechargePrice3.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 4:
                rechargePrice4.setBackgroundResource(R.drawable.button_state_2);
                rechargePrice4.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 5:
                rechargePrice5.setBackgroundResource(R.drawable.button_state_2);
                rechargePrice5.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 6:
                rechargePrice6.setBackgroundResource(R.drawable.button_state_2);
                rechargePrice6.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
    }

    private BaseSubscriber<String> balanceSbb;

    /**
     * 余额充值（支付宝）
     */
    private void rechargeBalanceAli() {
        // The server's answer to this request is an Alipay order string, passed unchanged to
        // PayTask.pay.
        balanceSbb = new BaseSubscriber<String>(mContext, true, "请稍后...") {
            @Override
            public void onSuccess(final String s) {
                // PayTask.pay blocks until the user finishes the Alipay flow, so it runs on a new
                // thread. Its result string returns to the UI thread through mPayHandler with what
                // = 1.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(RechargeActivity.this);
                        String result = alipay.pay(s, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mPayHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        };

        try {
            JSONObject jsonObject = new JSONObject();
            // The amounts are copied from the chosen entry as received. payType is 1 here and 2 in
            // rechargeBalanceWe, and userId is read through UserStringUtils.
            jsonObject.put("amount", rechargeConfigBean.getRechargeAmount());
            jsonObject.put("giveAmount", rechargeConfigBean.getGiveAmount());
            jsonObject.put("payType", 1);
            jsonObject.put("userId", UserStringUtils.getUserId(mContext));
            Logger.d("参数：" + jsonObject.toString());
            ApiManager.getInstance().rechargesAli(balanceSbb, jsonObject.toString());
        } catch (Exception e) {

        }
    }

    /**
     * 余额充值（微信）
     */
    private void rechargeBalanceWe() {
        // The server answers this request with WeChat signing fields, which go straight to
        // weChatPayStart.
        balanceSb = new BaseSubscriber<WeChatPayConfigBean>(mContext, true, "请稍后...") {
            @Override
            public void onSuccess(WeChatPayConfigBean s) {
                weChatPayStart(s);
            }
        };


        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", rechargeConfigBean.getRechargeAmount());
            jsonObject.put("giveAmount", rechargeConfigBean.getGiveAmount());
            // The body is the same as the Alipay request except for payType. rechargeConfigBean is
            // non-null here because onViewClicked checks it before calling.
            jsonObject.put("payType", 2);
            jsonObject.put("userId", UserStringUtils.getUserId(mContext));
            ApiManager.getInstance().recharges(balanceSb, jsonObject.toString());
        } catch (Exception e) {

        }

    }

    /**
     * Fetches WeChat signing fields for an existing order string and starts the WeChat payment
     * with them, ending the same way as rechargeBalanceWe.
     */
    private void weChatConfig(String orderInfo) {
        weChatSubscriber = new BaseSubscriber<WeChatPayConfigBean>(mContext) {
            @Override
            public void onSuccess(WeChatPayConfigBean s) {
                Logger.d("微信支付签名获取成功");
                weChatPayStart(s);
            }
        };
        ApiManager.getInstance().wxPayConfig(weChatSubscriber, orderInfo);
    }

    /**
     * Fetches an Alipay order string for an existing order and runs it the same way as
     * rechargeBalanceAli, ending in mPayHandler.
     */
    private void aplipayConfig(String orderInfo) {
        alipaySubscriber = new BaseSubscriber<String>(mContext) {
            @Override
            public void onSuccess(final String s) {
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(RechargeActivity.this);
                        String result = alipay.pay(s, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mPayHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        };
        ApiManager.getInstance().alipayConfig(alipaySubscriber, orderInfo);
    }

    /**
     * 开启微信支付
     */
    private void weChatPayStart(WeChatPayConfigBean weChatPayConfig) {
        // The app id comes from the server response and is registered with the SDK before sendReq.
        // Every other PayReq field except packageValue is copied from the same response.
        final String appID = weChatPayConfig.getAppid(); // 微信支付申请分配的 appId
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appID);
        api.registerApp(appID);
        PayReq request = new PayReq();
        request.appId = appID;
        request.partnerId = weChatPayConfig.getPartnerid(); // 微信支付分配的商户号
        request.prepayId = weChatPayConfig.getPrepayid(); // 预支付订单号
        request.nonceStr = weChatPayConfig.getNoncestr(); // 随机字符串
        request.timeStamp = weChatPayConfig.getTimestamp(); // 时间戳
        request.sign = weChatPayConfig.getSign(); // 签名
        // packageValue is a fixed literal, not a value from the server.
        request.packageValue = "Sign=WXPay";
        Logger.d("appID:" + appID + "," + "partnerId:" + weChatPayConfig.getPartnerid() + "," + "prepayId:" + weChatPayConfig.getPrepayid() + "," + "nonceStr:" + weChatPayConfig.getNoncestr() + "," + "timeStamp:" + weChatPayConfig.getTimestamp() + "," + "sign:" + weChatPayConfig.getSign() + "." + "packageValue:" + "Sign=WXPay");
        // sendReq only hands the request to WeChat. The payment outcome is not returned here, so
        // this method shows no result.
        api.sendReq(request);
    }
}
