/*
 * Shows one vertically paged card per bound car, each a CarOrderFragment built from that car's
 * latest order, plus the latest parking record pushed in through EventBus. initData fetches the
 * user's orders; an empty result shows a single prompt page, otherwise one page per order is
 * built, so page index and mPaymentOrderList index match. changeArrowState keeps the arrows and
 * counter in step with the current page. Unbinding confirms in a dialog, deletes the car on the
 * server, caches the returned car list and reloads; returning from the car or record screens
 * reloads too.
 */
package com.dradatia.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatia.activity.AddMyCarActivity;
import com.dradatia.activity.LoookSuActivity;
import com.dradatia.activity.MainActivity;
import com.dradatia.activity.MyCarActivity;
import com.dradatia.activity.ParkingRecordsActivity;
import com.dradatia.activity.PaySuccessSuActivity;
import com.dradatia.activity.pay.TicketActivity;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.fragment.order.CarOrderFragment;
import com.dradatia.fragment.order.bean.PaymentOrderBean;
import com.dradatia.fragment.order.bean.PaymentOrderDetailBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseLazyFragment;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerDateUtils;
import com.dradatia.utils.RogerSPUtils;
import com.dradatia.utils.UserStringUtils;
import com.dradatia.utils.ZHDialogUtils;
import com.dradatia.view.vertical_vp.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentFragment extends BaseLazyFragment {
    /**
     * Only the bind-mode placeholder page gets this string as its car number.
     */
    public static final String BIND_CAR_NUMBER_TIP = "去绑定车牌号码";
    @BindView(R.id.base_back)
    ImageView baseBack;
    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.vp)
    VerticalViewPager vp;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private MyAdapter mAdapter;
    private List<PaymentOrderBean> mPaymentOrderList = new ArrayList<>();//用户的车牌号码对应的最近一条订单的信息
    private static final int MY_CAR_REQUEST_CODE = 923;
    private static final int PARK_RECORD_REQUEST_CODE = 977;
    @BindView(R.id.tv_car_count)
    TextView tvCarCount;
    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.iv_down_arrow)
    ImageView ivDownArrow;
    @BindView(R.id.rl_container)
    RelativeLayout rlCarRecord;
    @BindView(R.id.record_address)
    TextView recordAddress;
    @BindView(R.id.record_time)
    TextView recordTime;
    @BindView(R.id.record_parking_price)
    TextView recordParkingPrice;
    @BindView(R.id.record_parking_time)
    TextView recordParkingTime;
    @BindView(R.id.record_parking_su)
    TextView recordParkingSu;
    @BindView(R.id.tv_no_car_record)
    TextView tvNoCarRecord;
    @BindView(R.id.iv_out_money)
    ImageView ivOutMoney;
    @BindView(R.id.tv_relieve_bind)
    TextView tvRelieveBind;
    /**
     * Set true by the first successful load and never reset, so unbinding is ignored only until
     * then.
     */
    private boolean dataLoadSuccess;
    @BindView(R.id.tv_parking_lot_num)
    TextView tvParkingLotNum;
    @BindView(R.id.tv_add_car)
    TextView tvAddCar;
    @BindView(R.id.tv_my_car)
    TextView tvMyCar;

    private void initViewPager() {
        mAdapter = new MyAdapter(getChildFragmentManager());
        // Keeps up to ten pages on each side of the current one alive, so paging between cars does
        // not destroy and rebuild their fragments.
        vp.setOffscreenPageLimit(10);
        vp.setAdapter(mAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the arrows and the counter after swipes and arrow taps alike, since
                // setCurrentItem also selects a page.
                changeArrowState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //获取绑定车辆的订单信息
    private void getUserOrderOutlineInfo() {
        // Only onSuccess is handled here, so in this code nothing else changes the pages or
        // dataLoadSuccess.
        BaseSubscriber<List<PaymentOrderBean>> baseSubscriber = new BaseSubscriber<List<PaymentOrderBean>>(mActivity,true,"正在加载...") {
            @Override
            public void onSuccess(List<PaymentOrderBean> paymentOrderBeen) {
                dataLoadSuccess = true;
                // The list is replaced, not copied; relieve-bind later indexes it by the current
                // page, which works because initPagerFragment makes one page per entry in the same
                // order.
                mPaymentOrderList = paymentOrderBeen;
                if (paymentOrderBeen.size() == 0) {
                    // With no cars the list is empty and the placeholder page has no matching
                    // entry, so the button is disabled rather than letting a tap index an empty
                    // list.
                    tvRelieveBind.setEnabled(false);
                    changeToBindCarMode();
                } else {
                    tvRelieveBind.setEnabled(true);
                    initPagerFragment();
                }
            }
        };
        ApiManager.getInstance().getOrderByCarNumAndUserId(UserStringUtils.getUserId(mActivity), baseSubscriber);
    }

    private void changeToBindCarMode() {
        mFragmentList.clear();
        // A bean with no order whose car number is the bind prompt, which the page shows and taps on.
        PaymentOrderBean bindBean = new PaymentOrderBean();
        bindBean.setCarNumber(BIND_CAR_NUMBER_TIP);
        mFragmentList.add(CarOrderFragment.newInstance(bindBean));
        mAdapter.notifyDataSetChanged();
        changeArrowState();
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment, container, false);
        rlCarRecord = rootView.findViewById(R.id.rl_container);
        return rootView;
    }

    @Override
    protected boolean alwaysCallInitData() {
        return true;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        baseBack.setVisibility(View.GONE);
        baseTitle.setText("车辆缴费");
        // Paired with the unregister in onDestroyView, so updateOrderRecord only runs while the
        // bound views exist.
        EventBus.getDefault().register(this);
        initViewPager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView registers again with the next view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it writes to views; a null log or one with order id 0
     * shows the empty-record text instead of the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrderRecord(PaymentOrderDetailBean.FirstParkLogBean log) {
        if (log == null) {
            rlCarRecord.setVisibility(View.GONE);
            tvNoCarRecord.setVisibility(View.VISIBLE);
        } else {
            if (log.getOrderId() == 0) {
                rlCarRecord.setVisibility(View.GONE);
                tvNoCarRecord.setVisibility(View.VISIBLE);
            } else {
                rlCarRecord.setVisibility(View.VISIBLE);
                tvNoCarRecord.setVisibility(View.GONE);
                recordAddress.setText(log.getParkAddr());
                // An empty space number gives empty text rather than a bare prefix; for example
                // A12 becomes NO：A12.
                String carNum = TextUtils.isEmpty(log.getParkCarNum()) ? "" : "NO：" + log.getParkCarNum();
                tvParkingLotNum.setText(carNum);
                recordTime.setText(RogerDateUtils.getDateToHis(log.getCreateTime()));
                recordParkingPrice.setText(log.getTotalPay());
                recordParkingTime.setText("停车时长：" + log.getOrderTime() + "小时");
                if (log.getIsAllege() == 1) {
                    recordParkingSu.setText("查看申诉");
                } else {
                    recordParkingSu.setText("有疑问？点击申诉");
                }

                // The listener is replaced on every event and captures that event's log, so a tap
                // acts on the record shown last.
                rlCarRecord.setOnClickListener(v -> {
                    // Only order states 1 and 2 proceed: with isAllege 0, PaySuccessSuActivity is
                    // started under PARK_RECORD_REQUEST_CODE, so onActivityResult reloads the
                    // orders on return; otherwise LoookSuActivity opens with no result.
                    if (log.getOrderState() == 1 || log.getOrderState() == 2) {
                        Bundle data = new Bundle();
                        data.putInt("orderId", log.getOrderId());
                        if (log.getIsAllege()==0){
                            Intent intent = new Intent(mActivity, PaySuccessSuActivity.class);
                            intent.putExtras(data);
                            startActivityForResult(intent, PARK_RECORD_REQUEST_CODE);
                        }else {
                            goActivity(LoookSuActivity.class, data);
                        }
                    } else {
                        showToast("您不能对此订单进行申诉");
                    }

                });
                // Runs after the text set above, so for state 3 it overrides that text and also
                // shows the refund mark.
                if (log.getOrderState() == 3) {
                    recordParkingSu.setText("退款成功");
                    ivOutMoney.setVisibility(View.VISIBLE);
                } else {
                    ivOutMoney.setVisibility(View.GONE);
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private void initPagerFragment() {
        // Cleared and rebuilt in full, one page per order, in the order the server returned them.
        mFragmentList.clear();
        for (PaymentOrderBean paymentOrderBean : mPaymentOrderList) {
            mFragmentList.add(CarOrderFragment.newInstance(paymentOrderBean));
        }
        mAdapter.notifyDataSetChanged();
        changeArrowState();
    }

    @Override
    protected void initData() {
        getUserOrderOutlineInfo();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    public static PaymentFragment newInstance() {
        return new PaymentFragment();
    }

    @OnClick({R.id.tv_ticket, R.id.iv_down_arrow, R.id.iv_up_arrow, R.id.tv_relieve_bind, R.id.tv_record, R.id.tv_nearby_park, R.id.tv_add_car, R.id.tv_my_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_down_arrow:
                int currentItem = vp.getCurrentItem();
                // The bound checks keep setCurrentItem within 0 to size-1; with 3 pages on index
                // 2, a down tap does nothing.
                if (currentItem < mFragmentList.size() - 1) {
                    vp.setCurrentItem(currentItem + 1);
                }
                break;
            case R.id.iv_up_arrow:
                int currentItem1 = vp.getCurrentItem();
                if (currentItem1 > 0) {
                    vp.setCurrentItem(currentItem1 - 1);
                }
                break;

            case R.id.tv_add_car:
                startActivityForResult(new Intent(mActivity, AddMyCarActivity.class), MY_CAR_REQUEST_CODE);
                break;

            case R.id.tv_my_car:
                startActivityForResult(new Intent(mActivity, MyCarActivity.class), MY_CAR_REQUEST_CODE);
                break;
            case R.id.tv_nearby_park:
                EventBus.getDefault().post(MainActivity.GO_MAP_FRAGMENT);
                break;
            case R.id.tv_record:
                goActivity(ParkingRecordsActivity.class);
                break;
            case R.id.tv_ticket:
                goActivity(TicketActivity.class);
                break;
            case R.id.tv_relieve_bind://解除绑定
                // Before the first successful load mFragmentList is empty and get would throw, so
                // the tap is ignored.
                if (dataLoadSuccess) {
                    CarOrderFragment carOrderFragment = (CarOrderFragment) mFragmentList.get(vp.getCurrentItem());
                    // A null order on the current page allows unbinding; any order present gets
                    // the refusal dialog instead.
                    if (carOrderFragment.getOrder() == null) {
                        //可以解除绑定
                        PaymentOrderBean order = mPaymentOrderList.get(vp.getCurrentItem());
                        String orderCarNumber = order.getCarNumber();
                        int carNumberId = order.getCarNumberId();
                        // Skipped without a message when the car number is empty or the id is 0,
                        // so no delete request is sent for it.
                        if (!TextUtils.isEmpty(orderCarNumber) && carNumberId != 0) {
                            relieveBind(carNumberId);
                        }
                    } else {
                        new ZHDialogUtils.Builder(mActivity, ZHDialogUtils.MESSAGE_TYPE)
                                .setTitle("解除绑定")
                                .setContent("您的车辆正在停车中,不能解绑!")
                                .setPositiveButton("确定")
                                .setAutoCancel(true)
                                .build().show();
                    }
                }
                break;
        }
    }

    /**
     * Nothing is deleted until the positive button is pressed; the negative button has no action
     * attached.
     */
    private void relieveBind(int carNumberId) {
        new ZHDialogUtils.Builder(mActivity, ZHDialogUtils.MESSAGE_TYPE)
                .setTitle("删除车牌")
                .setContent("确定要删除此车牌吗?")
                .setPositiveButton("确定", (dialog, which) -> deleteCarNumberById(carNumberId))
                .setNegativeButton("取消")
                .setAutoCancel(true)
                .build()
                .show();
    }

    private void deleteCarNumberById(int carNumberId) {
        final BaseSubscriber<List<UserCarNumberBean>> baseSubscriber = new BaseSubscriber<List<UserCarNumberBean>>(mActivity,true,"正在删除...") {
            @Override
            public void onSuccess(List<UserCarNumberBean> carNumberBeens) {
                showToast("删除成功");
                // The server's remaining car list replaces the cached copy under
                // SP_USER_CAR_NUMBER_BEAN before the orders are fetched again and the pages
                // rebuilt.
                RogerSPUtils.putObject(mActivity, Constant.SP_USER_CAR_NUMBER_BEAN, carNumberBeens);
                getUserOrderOutlineInfo();
            }
        };
        ApiManager.getInstance().deleteBindCarNumber(baseSubscriber, carNumberId);
    }

    /**
     * Reads mFragmentList directly, so the list must be fully changed before notifyDataSetChanged
     * is called.
     */
    class MyAdapter extends FragmentPagerAdapter {
        FragmentManager fm;

        MyAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        // Replaces a cached fragment that no longer matches the current list entry
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base adapter returns the fragment the manager already holds for this pager
            // position, if any; after the list is rebuilt that can be an old instance, so it is
            // swapped for the current list entry in one transaction.
            CarOrderFragment fragment = (CarOrderFragment) super.instantiateItem(container, position);
            if (fragment != getItem(position)) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                fragment = (CarOrderFragment) getItem(position);
                ft.add(container.getId(), fragment, null);
                ft.attach(fragment);
                // Allowing state loss lets the swap commit even after the host's state has been
                // saved, where a plain commit would throw.
                ft.commitAllowingStateLoss();
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and re-instantiate
            // all pages, so a rebuilt list is always shown.
            return POSITION_NONE;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload whatever the result code, so even a cancelled return refetches
        // the orders.
        if (requestCode == MY_CAR_REQUEST_CODE || requestCode == PARK_RECORD_REQUEST_CODE) {
            getUserOrderOutlineInfo();
        }
    }

    @SuppressLint("SetTextI18n")
    private void changeArrowState() {
        // On the first of several pages, up is disabled; on the last, down is disabled; a middle
        // page of three or more enables both. With one page no branch matches and the arrows keep
        // their previous state. For 3 pages on index 1 the third branch runs and the counter reads
        // 2/3.
        if (vp.getCurrentItem() == 0 && mFragmentList.size() > 1) {
            ivUpArrow.setEnabled(false);
            ivUpArrow.setImageResource(R.drawable.payment_select_car_up_arrow_gray);
            ivDownArrow.setEnabled(true);
            ivDownArrow.setImageResource(R.drawable.payment_select_car_down_arrow);
        } else if (vp.getCurrentItem() == mFragmentList.size() - 1 && mFragmentList.size() > 1) {
            ivUpArrow.setEnabled(true);
            ivUpArrow.setImageResource(R.drawable.payment_select_car_up_arrow);
            ivDownArrow.setEnabled(false);
            ivDownArrow.setImageResource(R.drawable.payment_select_car_down_arrow_gray);
        } else if (mFragmentList.size() > 2) {
            ivUpArrow.setEnabled(true);
            ivDownArrow.setEnabled(true);
            ivUpArrow.setImageResource(R.drawable.payment_select_car_up_arrow);
            ivDownArrow.setImageResource(R.drawable.payment_select_car_down_arrow);
        }
        tvCarCount.setText((vp.getCurrentItem() + 1) + "/" + mFragmentList.size());
    }
}
