/*
 * Lists the user's unused coupons, and either returns a chosen one to the calling activity or
 * sends the user off to use it. The "state", "money" and "parkId" arguments set the mode. With
 * state 1 the fragment acts as a picker: it checks a tapped coupon against the park id and amount,
 * returns it with setResult and finishes the activity. Other states go to the main screen instead.
 * loadUserCoupons fetches the list and controlUI switches the loading and empty views. The
 * fragment registers with EventBus in initView, reloads when "refreshCoupon" is posted, and
 * unregisters in onDestroy.
 */
package com.dradatia.fragment.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatia.activity.MainActivity;
import com.dradatia.activity.coupon.CouponDetailActivity;
import com.dradatia.adapter.UnUseCouponsAdapter;
import com.dradatia.bean.UnUserCoupon;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseLazyFragment;
import com.dradatia.parking.R;
import com.dradatia.utils.UserStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnUseCouponsFragment extends BaseLazyFragment {
    private UnUseCouponsAdapter unUseCouponsAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.rl_no_use_coupon)
    RelativeLayout rlNoUseCoupon;
    @BindView(R.id.refresh_tv)
    TextView refreshTv;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private List<UnUserCoupon> userCouponsBeanList = new ArrayList<>();
    /**
     * State 1 makes the fragment a picker, 2 posts GO_MAP_FRAGMENT from nowUse, and any other
     * value starts MainActivity.
     */
    private int mState;
    /**
     * Amount compared with a coupon's full price before a non-type-3 coupon may be picked.
     */
    private float mMoney;
    /**
     * Park the picked coupon must apply to, matched against the ids in the coupon's park list.
     */
    private int mParkId;

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_un_use_coupons, container, false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // getArguments() is dereferenced, so the fragment needs an arguments bundle. Missing keys
        // default to 0, which falls into the "start MainActivity" branch of nowUse.
        mState = getArguments().getInt("state",0);
        mMoney = getArguments().getFloat("money",0);
        mParkId = getArguments().getInt("parkId",0);
        swipeRefreshLayout.setColorSchemeResources(R.color.c_21_b);
        unUseCouponsAdapter = new UnUseCouponsAdapter(R.layout.item_coupons,mState,mMoney,mParkId);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(unUseCouponsAdapter);
        setListener();

        // In picker mode the "no coupon" row returns RESULT_OK with a null "bean" extra and
        // finishes, while useCoupon returns a non-null coupon.
        if (mState == 1) {
            rlNoUseCoupon.setVisibility(View.VISIBLE);
            rlNoUseCoupon.setOnClickListener(v -> {
                Bundle resultBundle = new Bundle();
                Intent intent = new Intent();
                resultBundle.putSerializable("bean",null);
                intent.putExtras(resultBundle);
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            });
        }

        // Registration happens here and unregistration in onDestroy, so events reach getCoupon
        // only while the fragment's views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps onDestroy from unregistering a fragment whose initView
        // never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        loadUserCoupons();
    }
    
    private void setListener() {
        unUseCouponsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UnUserCoupon item = (UnUserCoupon) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_coupon_used:
                    if (mState == 1) {
                        // A null park list accepts the coupon. If mParkId is in the list, type 3
                        // is accepted without a price check, and other types need getFullPrice()
                        // <= mMoney. If mParkId is not in the list, an empty list accepts with no
                        // checks, and a single entry with id 0 follows the same type and price
                        // rule. Any other list refuses this park. Example: list [0], type 1, full
                        // price 20, mMoney 15 gives 20 > 15, so the toast shows.
                        if (item.getSpPark() != null) {
                            List<Integer> parkIdList = new ArrayList<>();
                            for (int i = 0;i < item.getSpPark().size();i++) {
                                parkIdList.add(item.getSpPark().get(i).getId());
                            }
                            if (parkIdList.contains(mParkId)) {
                                if (item.getType() == 3) {
                                    useCoupon(item);
                                } else {
                                    if (item.getFullPrice() > mMoney) {
                                        showToast("该券不满足使用条件");
                                    } else {
                                        useCoupon(item);
                                    }
                                }

                            } else {
                                if (item.getSpPark().size() == 0) {
                                    useCoupon(item);
                                } else if (item.getSpPark().size() == 1 && item.getSpPark().get(0).getId() == 0) {
                                    if (item.getType() == 3) {
                                        useCoupon(item);
                                    } else {
                                        if (item.getFullPrice() > mMoney) {
                                            showToast("该券不满足使用条件");
                                        } else {
                                            useCoupon(item);
                                        }
                                    }
                                } else {
                                    showToast("该车场不能使用此优惠券");
                                }
                            }
                        } else {
                            useCoupon(item);
                        }
                    } else {
                        // Outside picker mode the use button returns nothing and goes to where
                        // coupons get used.
                        nowUse();
                    }

                    break;
                // The send icon opens CouponDetailActivity with the whole coupon as the "coupon"
                // extra.
                case R.id.iv_send:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("coupon",item);
                    invoke(CouponDetailActivity.class,bundle);
                    break;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> {
            controlUI("refresh");
            loadUserCoupons();
        });

    }

    /**
     * Hands the coupon back as the "bean" extra with RESULT_OK and finishes the host activity;
     * only the state 1 paths call it.
     */
    private void useCoupon(UnUserCoupon item) {
        Bundle resultBundle = new Bundle();
        Intent intent = new Intent();
        resultBundle.putSerializable("bean",item);
        intent.putExtras(resultBundle);
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    private void nowUse() {
        if (mState == 2) {
            // With state 2 the fragment only posts an event. Otherwise FLAG_ACTIVITY_CLEAR_TOP
            // clears any activities above an existing MainActivity instead of stacking a new one
            // on top.
            EventBus.getDefault().post(MainActivity.GO_MAP_FRAGMENT);
        } else {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public void controlUI(String s) {
        pb.setVisibility(View.GONE);
        switch (s) {
            case "error":
                swipeRefreshLayout.setRefreshing(false);
                emptyLayout.setVisibility(View.VISIBLE);
                refreshTv.setText("加载出错,请刷新");
                break;
            case "success":
                swipeRefreshLayout.setRefreshing(false);
                // Unlike the other two coupon lists, success here also hides the empty layout when
                // items exist.
                if (userCouponsBeanList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshTv.setText("暂无待使用的优惠券");
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                break;
            case "refresh":
                emptyLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Delivered on the main thread. Any String event reaches this method, but only the exact value
     * "refreshCoupon", posted after a claim, triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCoupon(String refreshCoupon) {
        if (refreshCoupon.equals("refreshCoupon")) {
            loadUserCoupons();
        }
    }

    /**
     * 加载用户未使用的优惠券
     **/
    private void loadUserCoupons() {
        final BaseSubscriber<ArrayList<UnUserCoupon>> subscriber = new BaseSubscriber<ArrayList<UnUserCoupon>>(getActivity()) {
            @Override
            public void onError(Throwable e) {
                controlUI("error");
            }

            @Override
            public void onSuccess(ArrayList<UnUserCoupon> userCoupon) {
                // The response list is stored and given to the adapter as the same object;
                // controlUI reads its size for the empty message.
                userCouponsBeanList = userCoupon;
                unUseCouponsAdapter.setNewData(userCouponsBeanList);
                controlUI("success");
            }
        };
        ApiManager.getInstance().getUnUserCoupon(subscriber, UserStringUtils.getUserId(getActivity()));
    }

}
