/*
 * Runs the purchase of a monthly parking pass for one park. It loads the park's plans and the
 * saved plate and phone, and shows the plans as a single-choice list. A popup keyboard is used for
 * the plate. On pay it checks the input, opens a pay dialog and starts the chosen Alipay or WeChat
 * Pay flow. State passes between steps through fields: pay() builds map, the dialog confirm sends
 * it through buyTicket(), and the returned orderNum is what payIsSuccess() reports to the server.
 * Success is then posted on the EventBus as Constant.TICKET_PAY_SUCCESS.
 */
package com.dradatia.activity.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dradatia.activity.ActivityTv;
import com.dradatia.adapter.pay.BuyTicketDetailAdapter;
import com.dradatia.bean.PayResult;
import com.dradatia.bean.PaymentBean;
import com.dradatia.bean.pay.TicketBuyDetail;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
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
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the click listener for its own views and for the pay dialog, and as the item listener
 * for the plan list.
 */
public class TicketBuyDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.parent)
    ConstraintLayout parent;
    @BindView(R.id.base_back)
    ImageView ivBack;
    @BindView(R.id.base_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvParkName;
    @BindView(R.id.input_view)
    InputView inputView;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.cb_treaty)
    CheckBox cbCheck;
    @BindView(R.id.tv_treaty)
    TextView tvTreaty;
    @BindView(R.id.bt_pay)
    Button btPay;

    private BuyTicketDetailAdapter adapter;
    private PopupKeyboard keyboard;
    private List<TicketBuyDetail.ParkSetMealsBean> list;
    /**
     * WHERE, TICKET_ID and CAR_NUM are the Intent extra keys written by invoke() and read back in
     * initData().
     */
    private static final String WHERE = "TicketBuyDetail";
    private int from = 0;
    private static final String TICKET_ID = "TicketBuyDetailID";
    /**
     * Park id: sent to getTicketDetail and put into the order map as parkId.
     */
    private int id = 0;
    /**
     * Set by the keyboard's plate-type callback; pay() uses it to choose the minimum plate length.
     */
    private boolean isNewEnergyType = false;
    /**
     * Order parameters built by pay() and completed with payType in buyTicket(); it is replaced on
     * every pay tap.
     */
    private Map<String, Object> map;
    /**
     * 1 selects Alipay and 2 selects WeChat Pay; buyTicket() sends it and switches on it when the
     * order comes back.
     */
    private int payType = 1;
    private Dialog payDialog;
    /**
     * Order number from the buy response, needed later by payIsSuccess() to confirm payment with
     * the server.
     */
    private String orderNum;
    private static final String CAR_NUM="CarNum";
    /**
     * Plate passed in by the caller; when it is non-null it takes precedence over the server's
     * default plate.
     */
    private String carNum;

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_ticket_buy_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("购买月票");
        // Tapping the background closes the plate keyboard.
        parent.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvTreaty.setOnClickListener(this);
        btPay.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
      // The keyboard must exist before any background tap or list tap, because both call
      // keyboard.dismiss().
      initKeyBoard();
      list=new ArrayList<>();
      adapter=new BuyTicketDetailAdapter(R.layout.adapter_ticket_buy_detail,list);
      recyclerView.setAdapter(adapter);
      adapter.setOnItemClickListener(this);
      // Missing extras default to 0 for the ints and null for carNum.
      from=getIntent().getIntExtra(WHERE,0);
      id=getIntent().getIntExtra(TICKET_ID,0);
      carNum=getIntent().getStringExtra(CAR_NUM);
      getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the EventBus registration that wxPayStart() may have left if no WeChat result ever
        // arrived.
        unRegisterEventBus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_back:
                finish();
                break;
            case R.id.parent:
                keyboard.dismiss(this);
                break;
            case R.id.bt_pay:
                pay();
                break;
            // Confirm in the pay dialog: places the order using the map built by the most recent
            // pay().
            case R.id.pay_type_ok:
                buyTicket(map);
                break;
            case R.id.tv_pay_alipay:
                // These two only record the choice; nothing is charged until the confirm button is
                // tapped.
                payType=1;
                break;
            case R.id.tv_pay_wxpay:
                payType=2;
                break;
            case R.id.tv_treaty:
                Bundle bundle=new Bundle();
                // Opens the agreement screen, passing the extra type = 4 to ActivityTv.
                bundle.putInt("type",4);
                goActivity(mContext,ActivityTv.class,bundle);
                break;
        }
    }
    private void initKeyBoard() {
        keyboard = new PopupKeyboard(this);
        // 主动激活车牌输入法
        keyboard.attach(inputView, this);
        // Keeps the keyboard's OK key visible.
        keyboard.getKeyboardEngine().setHideOKKey(false);
        // Sets 重庆市 as the keyboard's local province name.
        keyboard.getKeyboardEngine().setLocalProvinceName("重庆市");
        // 自定义号牌样式切换逻辑
        keyboard.getController().useDefaultMessageHandler();
        keyboard.getController().setDebugEnabled(true).bindLockTypeProxy(new KeyboardInputController.LockNewEnergyProxy() {
            @Override
            public void setOnClickListener(final View.OnClickListener listener) {
                tvChange.setOnClickListener(listener);
            }

            @Override
            public void onNumberTypeChanged(final boolean newEnergy) {
                isNewEnergyType = newEnergy;
                if (newEnergy) {
                    tvChange.setText("变更普通牌");
                } else {
                    tvChange.setText("变更新能源");
                }
            }
        });
    }
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Closes the keyboard so it does not stay over the list after a plan is picked.
        keyboard.dismiss(this);
        // Keeps exactly one plan checked: all are cleared, then the tapped one is set.
        for(TicketBuyDetail.ParkSetMealsBean bean:list){
            bean.setCheck(false);
        }
        list.get(i).setCheck(true);
        baseQuickAdapter.notifyDataSetChanged();
    }

    private void pay() {
        map = new HashMap<>();
        // This local shadows the carNum field; the plate actually submitted is whatever the input
        // view holds now.
        String carNum = inputView.getNumber();
        String phone = etPhone.getText().toString();
        // Nothing to buy before the plans have loaded.
        if (list.isEmpty()) {
            return;
        }
        // Falls back to the first plan's type and a price of "0" in case no plan is checked.
        int type = list.get(0).getType();
        String price = "0";
        // If several plans were checked the last one would win; onItemClick() and getData() keep
        // it to one.
        for (TicketBuyDetail.ParkSetMealsBean bean : list) {
            if (bean.isCheck()) {
                type = bean.getType();
                price = String.valueOf(bean.getPrice());
            }
        }
        // New-energy plates need at least 8 characters and ordinary plates at least 7, so a
        // 7-character plate passes only as ordinary.
        if (isNewEnergyType) {
            if (carNum.length() < 8) {
                showToast("请输入正确的车牌号");
                return;
            }
        } else {
            if (carNum.length() < 7) {
                showToast("请输入正确的车牌号");
                return;
            }
        }
        // The phone must be exactly 11 characters long; its content is not checked here.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (!cbCheck.isChecked()) {
            showToast("请同意《掌亭月票用户协议》");
            return;
        }
        //弹出支付类型
        payType=1;
        // Passing this as the listener is how the dialog's taps come back to onClick(). The map is
        // filled after show(), but no click can run before pay() returns, since both happen on the
        // main thread.
        payDialog = DialogUtils.showPayDialog(this,price,this);
        payDialog.show();
        map.put("parkId", id);
        map.put("carNumber", carNum);
        map.put("phoneNumber", phone);
        map.put("parkSetMealType", type);
    }

    /**
     * Starts this screen. carNum may be null, in which case getData() uses the server's default
     * plate.
     */
    public static void invoke(Context context,int where,int id,String carNum){
        Intent intent=new Intent(context,TicketBuyDetailActivity.class);
        intent.putExtra(TICKET_ID,id);
        intent.putExtra(WHERE,where);
        intent.putExtra(CAR_NUM,carNum);
        context.startActivity(intent);
    }
    private void getData() {
        BaseSubscriber<TicketBuyDetail> subscriber=new BaseSubscriber<TicketBuyDetail>(this,true,"加载中") {
            @Override
            public void onSuccess(TicketBuyDetail ticketBuyDetail) {
                tvParkName.setText(ticketBuyDetail.getParkName());
                // The caller's plate wins; if it is null, the server's non-empty default plate is
                // used; otherwise the input is left as it is.
                if (carNum!=null){
                    inputView.updateNumber(carNum);
                }
                else if(ticketBuyDetail.getDefaultCarNumber()!=null&&!ticketBuyDetail.getDefaultCarNumber().isEmpty()){
                    inputView.updateNumber(ticketBuyDetail.getDefaultCarNumber());
                }
                if (ticketBuyDetail.getPhoneNumber()!=null&&!ticketBuyDetail.getPhoneNumber().isEmpty()){
                    etPhone.setText(ticketBuyDetail.getPhoneNumber());
                    etPhone.setSelection(ticketBuyDetail.getPhoneNumber().length());
                }
                list.clear();
                // Pre-checks the first plan so pay() always has a selection, matching the
                // single-choice rule in onItemClick().
                ticketBuyDetail.getParkSetMeals().get(0).setCheck(true);
                list.addAll(ticketBuyDetail.getParkSetMeals());
                adapter.notifyDataSetChanged();
            }
        };
        ApiManager.getInstance().getTicketDetail(subscriber,id);
    }

    private void buyTicket(Map<String, Object> map) {
        // Adds the payment method last, so a changed choice in the dialog is what the server
        // receives.
        map.put("payType",payType);
        BaseSubscriber<PaymentBean> subscriber=new BaseSubscriber<PaymentBean>(this,true,"购买中") {
            @Override
            public void onSuccess(PaymentBean paymentBean) {
                // Kept so payIsSuccess() can tell the server which order was paid.
                orderNum=paymentBean.getOrderNum();
                switch (payType){
                    case 1:
                        aliPayStart(paymentBean.getAliPay());
                        break;
                    case 2:
                        // Without WeChat installed only a toast is shown; the order has been
                        // created, but no payment starts.
                        if (ZTUtil.isWeixinAvilible(TicketBuyDetailActivity.this)) {
                            wxPayStart(paymentBean.getWxPay());
                        }else{
                            showToast("请安装微信，再进行微信支付");
                        }
                        break;
                }
            }
        };
        ApiManager.getInstance().buyTicket(subscriber,map);
    }
    private void aliPayStart(final String aliPay) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on the io scheduler and the
        // result is handled on the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> e) {
                PayTask payTask = new PayTask(TicketBuyDetailActivity.this);
                String pay = payTask.pay(aliPay, true);
                e.onNext(pay);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        PayResult payResult = new PayResult(s);
                        String resultStatus = payResult.getResultStatus();
                        // Only status "9000" goes on to server confirmation; any other status just
                        // shows a failure toast.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            payIsSuccess();
                        } else {
                            showToast("支付宝支付失败");
                        }
                    }
                });
    }
    private void wxPayStart(PaymentBean.WeChatPayConfigBean wxPay) {
        // The WeChat result comes back later as a String event, so the activity must be subscribed
        // before the request is sent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String appId = wxPay.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(TicketBuyDetailActivity.this, appId);
        // The app id is registered with the WeChat API before sendReq; the request fields are
        // copied as they are from the server's config.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = wxPay.getPartnerid();
        req.prepayId = wxPay.getPrepayid();
        req.nonceStr = wxPay.getNoncestr();
        req.timeStamp =wxPay.getTimestamp();
        req.sign = wxPay.getSign();
        req.packageValue = "Sign=WXPay";
        api.sendReq(req);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // "success" goes to the same server confirmation as Alipay; "error" only stops listening,
        // and any other string is ignored.
        switch (msg) {
            case "success":
                payIsSuccess();
                break;
            case "error":
                unRegisterEventBus();
                break;
        }
    }
    private void payIsSuccess() {
        // Reports orderNum to the server; only after that succeeds are other screens notified, the
        // pay dialog closed and success shown.
        BaseSubscriber<Object> subscriber=new BaseSubscriber<Object>(this,true,"正在支付") {
            @Override
            public void onSuccess(Object o) {
                sendPaySuccess();
                payDialog.dismiss();
                showToast("支付成功");
            }
        };
        ApiManager.getInstance().ticketPaySuccess(subscriber,orderNum);
    }
    private void unRegisterEventBus() {
        // The guard lets this run safely from both onDestroy() and the "error" event, whether or
        // not wxPayStart() registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    private void sendPaySuccess() {
        // TicketRecordActivity listens for this constant and reloads its records.
        EventBus.getDefault().post(Constant.TICKET_PAY_SUCCESS);
    }
}
