/*
 * Shows the current user's expired coupons in a pull-to-refresh list. initData starts a fetch
 * through ApiManager.getPastUserCoupon with the stored user id. On success the response replaces
 * the held list and goes to the adapter. controlUI runs on success, on error and at the start of
 * each pull-to-refresh. It switches the progress bar, the refresh spinner and the empty-state
 * message.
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

import com.dradatia.adapter.OverdueCouponsAdapter;
import com.dradatia.bean.UserCouponBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseLazyFragment;
import com.dradatia.parking.R;
import com.dradatia.utils.UserStringUtils;

import java.util.ArrayList;
import java.util.List;

public class OverdueCouponsFragment extends BaseLazyFragment {
    private OverdueCouponsAdapter overdueCouponsAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.refresh_tv)
    TextView refreshTv;
    @BindView(R.id.pb)
    ProgressBar pb;
    /**
     * Each successful fetch replaces this list; controlUI reads its size to decide whether the
     * empty message shows.
     */
    private List<UserCouponBean> userPastCouponsBeanList = new ArrayList<>();

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_overdue_coupons, container, false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        swipeRefreshLayout.setColorSchemeResources(R.color.c_21_b);

        overdueCouponsAdapter = new OverdueCouponsAdapter(R.layout.item_coupons);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(overdueCouponsAdapter);
        setListener();
    }

    @Override
    protected void initData() {
        loadPastUserCoupons();
    }


    private void setListener() {
        // The empty layout is hidden before the reload starts, so an old error or empty message
        // does not sit over the list while the request runs.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            controlUI("refresh");
            loadPastUserCoupons();
        });
    }


    private void loadPastUserCoupons() {
        final BaseSubscriber<ArrayList<UserCouponBean>> subscriber = new BaseSubscriber<ArrayList<UserCouponBean>>(getActivity()) {
            @Override
            public void onError(Throwable e) {
                controlUI("error");
            }

            @Override
            public void onSuccess(ArrayList<UserCouponBean> pastUserCoupon) {
                // The response list itself is kept and also handed to the adapter, so the field
                // and the adapter show the same list.
                userPastCouponsBeanList = pastUserCoupon;
                overdueCouponsAdapter.setNewData(userPastCouponsBeanList);
                controlUI("success");
            }
        };
        ApiManager.getInstance().getPastUserCoupon(subscriber, UserStringUtils.getUserId(getActivity()));
    }

    /**
     * Takes "error", "success" or "refresh"; any other string only hides the progress bar, which
     * every branch hides.
     */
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
                // A non-empty result leaves the empty layout as it was; the refresh path has
                // already hidden it before reloading.
                if (userPastCouponsBeanList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshTv.setText("暂无已过期的优惠券");
                }
                break;
            case "refresh":
                emptyLayout.setVisibility(View.GONE);
                break;
        }
    }
}
