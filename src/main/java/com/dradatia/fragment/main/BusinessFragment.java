/*
 * Shows a merchant's coupon totals and runs three wave animations while the fragment is visible.
 * Each onResume requests the totals from ApiManager, fills four text views in the success
 * callback, and starts the waves. The second sine wave starts one second late on the first resume
 * and at once on later ones. onPause cancels a pending delayed start and stops all three
 * animations, so starts and stops stay paired with the visible lifecycle. The four summary rows
 * and two buttons route clicks to three screens.
 */
package com.dradatia.fragment.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatia.activity.business.BusinessCouponDetailActivity;
import com.dradatia.activity.business.BuyCouponActivity;
import com.dradatia.activity.business.BuyRecordActivity;
import com.dradatia.bean.business.BusinessTotal;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseLazyFragment;
import com.dradatia.parking.R;
import com.dradatia.utils.MoneyUtil;
import com.dradatia.utils.UserStringUtils;
import com.dradatia.view.WaveView;
import com.dradatia.view.WaveViewBySinCos;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 商家
 */

public class BusinessFragment extends BaseLazyFragment implements View.OnClickListener {
    @BindView(R.id.base_back)
    ImageView ivBack;
    @BindView(R.id.base_title)
    TextView tvTitle;
    @BindView(R.id.tv_residue_num)
    TextView tvResidueNum;
    @BindView(R.id.tv_residue_limit)
    TextView tvResidueLimit;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.tv_buy_limit)
    TextView tvBuyLimit;
    @BindView(R.id.tv_buy_coupon)
    TextView tvBuyCoupon;
    @BindView(R.id.tv_grant_coupon)
    TextView tvGrantCoupon;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.ll_residue_num)
    LinearLayout llResidueNum;
    @BindView(R.id.ll_residue_limit)
    LinearLayout llResidueLimit;
    @BindView(R.id.ll_buy_num)
    LinearLayout llBuyNum;
    @BindView(R.id.ll_buy_limit)
    LinearLayout llBuyLimit;
    @BindView(R.id.wave)
    WaveView waveView;
    @BindView(R.id.water_one)
    WaveViewBySinCos water_one;
    @BindView(R.id.water_two)
    WaveViewBySinCos water_two;
    /**
     * Cleared only when the delayed second wave actually starts. If a pause cancels the delay
     * first, the next resume delays again.
     */
    private boolean isFirst = true;

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business, container, false);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The layout's back button is hidden. The summary rows and both buttons all send their
        // clicks to onClick.
        ivBack.setVisibility(View.GONE);
        llResidueNum.setOnClickListener(this);
        llResidueLimit.setOnClickListener(this);
        llBuyNum.setOnClickListener(this);
        llBuyLimit.setOnClickListener(this);
        tvBuyCoupon.setOnClickListener(this);
        tvGrantCoupon.setOnClickListener(this);
        // The colour is set once here; onResume and onPause only start and stop the view.
        waveView.setColor(Color.WHITE);
    }

    @Override
    protected void initData() {
        tvTitle.setText(UserStringUtils.getUserName(mActivity));
        UserStringUtils.loadHead(mActivity, ivHead);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, so the totals are current each time the screen comes back.
        getBusinessData();
        waveView.start();
        //第一水波
        water_one.startAnimation();
        // interval(1, 1, SECONDS) first ticks after one second, then take(1) completes.
        // onCompleted, delivered on the main thread, performs the delayed start, and onNext
        // ignores the tick.
        if (isFirst) {
            //延迟1s执行第二水波
            secondWave = Observable
                    .interval(1, 1, TimeUnit.SECONDS)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                            water_two.startAnimation();
                            isFirst = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                        }
                    });
        } else {
            water_two.startAnimation();
        }
    }

    /**
     * Handle for the pending one-second delay. It is created only on the first-run path and
     * unsubscribed in onPause.
     */
    private Subscription secondWave;

    @Override
    public void onPause() {
        // Animations, and a second wave still waiting, stop on pause and are restarted in onResume.
        super.onPause();
        if (secondWave != null) {
            secondWave.unsubscribe();
        }
        waveView.stop();
        water_one.stopAnimation();
        water_two.stopAnimation();
    }

    @Override
    public void onClick(View v) {
        // Both residue rows and the grant button open the coupon detail, both purchase rows open
        // the purchase record, and the buy button opens the purchase screen. Other ids do nothing.
        switch (v.getId()) {
            case R.id.tv_grant_coupon:
            case R.id.ll_residue_num:
            case R.id.ll_residue_limit:
                goActivity(BusinessCouponDetailActivity.class);
                break;
            case R.id.ll_buy_num:
            case R.id.ll_buy_limit:
                goActivity(BuyRecordActivity.class);
                break;
            case R.id.tv_buy_coupon:
                goActivity(BuyCouponActivity.class);
                break;
        }
    }


    /**
     * 商家统计信息
     */
    private void getBusinessData() {
        BaseSubscriber subscriber = new BaseSubscriber<BusinessTotal>(mActivity) {
            @Override
            public void onSuccess(BusinessTotal bean) {
                // Counts are shown as plain integers, while both amounts are turned into strings
                // and passed through MoneyUtil.dotTwo.
                tvResidueNum.setText(String.valueOf(bean.getSurplusNum()));
                tvResidueLimit.setText(MoneyUtil.dotTwo(String.valueOf(bean.getSurplusAmount())));
                tvBuyNum.setText(String.valueOf(bean.getTotalNum()));
                tvBuyLimit.setText(MoneyUtil.dotTwo(String.valueOf(bean.getTotalAmount())));
            }
        };
        // The subscriber is built with mActivity, and the result arrives through onSuccess rather
        // than as a return value.
        ApiManager.getInstance().getBusiness(subscriber);
    }
}
