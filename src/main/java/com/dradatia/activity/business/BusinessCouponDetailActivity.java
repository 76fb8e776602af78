/*
 * Shows the signed-in user's head image and name above the list of coupons the business still has
 * to hand out, and turns a tapped coupon into a QR code screen. initView sets up the title bar and
 * starts the first wave view at once; the second starts one second later through a delayed
 * subscription. initData then creates the coupon list that the adapter also holds and requests the
 * remaining coupons, which are appended when they arrive. A child click on a row asks the server
 * for that coupon's QR code, decodes the Base64 reply and hands the bytes to QRCodeActivity.
 * onDestroy stops both waves and cancels the pending delay.
 */
package com.dradatia.activity.business;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatia.adapter.business.CouponDetailAdapter;
import com.dradatia.bean.business.BuyCoupon;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.UserStringUtils;
import com.dradatia.view.WaveViewBySinCos;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BusinessCouponDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.base_back)
    ImageView ivBack;
    @BindView(R.id.base_title)
    TextView tvTitle;
    @BindView(R.id.base_save_tv)
    TextView tvRight;

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.water_one)
    WaveViewBySinCos water_one;
    @BindView(R.id.water_two)
    WaveViewBySinCos water_two;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private CouponDetailAdapter adapter;
    private List<BuyCoupon> coupons;

    @Override
    public int setLayoutResourceId() {
        return R.layout.acticity_bs_coupon_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        ivBack.setOnClickListener(this);
        tvTitle.setText("发放停车券");
        tvRight.setText("发放记录");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        // The layout manager refuses vertical scrolling, so the list never scrolls on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        water_one.startAnimation();
        // water_two is not started here; delayStartAnimation starts it a second after water_one.
        delayStartAnimation();
    }

    @Override
    protected void initData() {
        super.initData();

        coupons = new ArrayList<>();
        adapter = new CouponDetailAdapter(R.layout.adapter_bs_coupon_detail, coupons);
        // coupons is the same list instance given to the adapter, so the row position indexes it
        // directly and that coupon's id goes to getQRCode.
        adapter.setOnItemChildClickListener((adapter, view, position) -> getQRCode(coupons.get(position).getId()));
        recyclerView.setAdapter(adapter);

        UserStringUtils.loadHead(this, ivHead);
        tvName.setText(UserStringUtils.getUserName(this));

        getCoupons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        water_one.stopAnimation();
        water_two.stopAnimation();
        // delaySubscription is null only if delayStartAnimation never ran; unsubscribing keeps
        // onCompleted from starting water_two after the screen is gone.
        if (delaySubscription != null) {
            delaySubscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.base_save_tv:
                goActivity(this, GrantRecordActivity.class);
                break;
        }
    }

    private void getCoupons() {
        BaseSubscriber subscriber = new BaseSubscriber<List<BuyCoupon>>(this) {
            @Override
            public void onSuccess(List<BuyCoupon> lists) {
                // The reply is appended to the list the adapter shares, then the adapter is told
                // to redraw every row.
                coupons.addAll(lists);
                adapter.notifyDataSetChanged();
            }
        };
        ApiManager.getInstance().getResidueCoupons(subscriber);
    }

    private void getQRCode(final int couponId) {
        BaseSubscriber subscriber = new BaseSubscriber<Object>(this, true, "二维码生成中") {
            @Override
            public void onSuccess(Object o) {
                // The reply's toString is read as Base64 text and decoded with DEFAULT flags into
                // raw bytes; the next screen reads them from the bundle under "qr_code".
                byte[] bytes = Base64.decode(o.toString(), Base64.DEFAULT);
                Bundle bundle = new Bundle();
                bundle.putByteArray("qr_code", bytes);

                goActivity(BusinessCouponDetailActivity.this, QRCodeActivity.class, bundle);
            }
        };
        ApiManager.getInstance().getQRCode(subscriber, couponId);
    }

    /**
     * Kept as a field so onDestroy can cancel the one-second delay.
     */
    private Subscription delaySubscription;

    private void delayStartAnimation() {
        // The first tick comes after one second and take(1) completes after it, so onCompleted
        // runs once on the main thread, unless the screen is destroyed before.
        delaySubscription = Observable.interval(1, 1, TimeUnit.SECONDS).take(1)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                water_two.startAnimation();
            }

            // Errors are ignored, so if the timer failed, water_two would simply never start.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
            }
        });
    }
}
