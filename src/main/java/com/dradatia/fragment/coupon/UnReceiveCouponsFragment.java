/*
 * Lists coupons the current user has not claimed yet and lets them claim one. loadUnReceiveCoupons
 * fetches all coupons with getCoupon and keeps only those whose getIsUserHave is not 1. It passes
 * that filtered list to the adapter, then controlUI sets the spinner, refresh indicator and empty
 * message. A tap on an item child claims it through addUserCoupon. On success that reloads this
 * list and posts the "refreshCoupon" string on EventBus. UnUseCouponsFragment listens for that
 * string and reloads its own list.
 */
package com.dradatia.fragment.coupon;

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

import com.blankj.utilcode.util.ToastUtils;
import com.dradatia.adapter.UnReceiverCouponsAdapter;
import com.dradatia.bean.AllCouponBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseLazyFragment;
import com.dradatia.parking.R;
import com.dradatia.utils.UserStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UnReceiveCouponsFragment extends BaseLazyFragment {
    private UnReceiverCouponsAdapter unReceiverCouponsAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.empty_layout)
    RelativeLayout rlEmptyLayout;
    @BindView(R.id.refresh_tv)
    TextView refreshTv;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One list instance lives for the fragment's whole life; every success clears and refills it,
     * and the adapter receives this same instance.
     */
    private List<AllCouponBean> allCouponsBeanList = new ArrayList<>();

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_un_receive_coupons,container,false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        swipeRefreshLayout.setColorSchemeResources(R.color.c_21_b);

        unReceiverCouponsAdapter = new UnReceiverCouponsAdapter(R.layout.item_coupons);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(unReceiverCouponsAdapter);
        setListener();
    }

    @Override
    protected void initData() {
        loadUnReceiveCoupons();
    }

    /**
     * 加载未领取优惠券列表
     **/
    private void loadUnReceiveCoupons() {
        final BaseSubscriber<ArrayList<AllCouponBean>> subscriber = new BaseSubscriber<ArrayList<AllCouponBean>>(getActivity()) {
            @Override
            public void onError(Throwable e) {
                controlUI("error");
            }

            @Override
            public void onSuccess(ArrayList<AllCouponBean> allCoupon) {
                // Clearing first keeps a reload from piling onto older items. For example, if 5
                // coupons come back and 2 have isUserHave 1, the list ends up holding the other 3.
                allCouponsBeanList.clear();
                for (AllCouponBean allCouponsBean : allCoupon) {
                    if (allCouponsBean.getIsUserHave() != 1) {
                        allCouponsBeanList.add(allCouponsBean);
                    }

                }
                unReceiverCouponsAdapter.setNewData(allCouponsBeanList);
                controlUI("success");
            }
        };
        ApiManager.getInstance().getCoupon(subscriber, UserStringUtils.getUserId(getActivity()));
    }

    public void controlUI(String s) {
        pb.setVisibility(View.GONE);
        switch (s) {
            case "error":
                swipeRefreshLayout.setRefreshing(false);
                rlEmptyLayout.setVisibility(View.VISIBLE);
                refreshTv.setText("加载出错,请刷新");
                break;
            case "success":
                swipeRefreshLayout.setRefreshing(false);
                // The "暂无待领取" message is chosen when the filter left nothing, even if the server
                // returned coupons that were all already claimed.
                if (allCouponsBeanList.size() == 0) {
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                    refreshTv.setText("暂无待领取的优惠券");
                }
                break;
            case "refresh":
                rlEmptyLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void setListener() {
        // The child view id is not checked, so any clickable child in a row claims it. An item
        // already marked 1 only shows a toast; otherwise its id goes to addUserCoupon.
        unReceiverCouponsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AllCouponBean item = (AllCouponBean) adapter.getData().get(position);
            if (item.getIsUserHave() == 1) {
                ToastUtils.showShort("该券已经领取");
            } else {
                addUserCoupon(item.getId());
            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            controlUI("refresh");
            loadUnReceiveCoupons();
        });

    }

    /**
     * 领取优惠券
     **/
    private void addUserCoupon(int couponId) {
        // Only onSuccess is overridden, so a failed claim is handled by whatever BaseSubscriber
        // does by default.
        final BaseSubscriber<Object> subscriber = new BaseSubscriber<Object>(getActivity(), true, "请稍后") {
            @Override
            public void onSuccess(Object o) {
                showToast("领取成功");
                loadUnReceiveCoupons();
                // UnUseCouponsFragment.getCoupon matches exactly this string and reloads the
                // unused-coupon list after a claim.
                EventBus.getDefault().post("refreshCoupon");
            }
        };
        try {
            // Sends a JSON body such as {"couponId":7,"userId":...}. If building it throws, the
            // exception is only printed and no request is sent.
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("couponId", couponId);
            jsonParam.put("userId", UserStringUtils.getUserId(getActivity()));
            ApiManager.getInstance().addUserCoupon(subscriber, jsonParam.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
