/*
 * Hosts a coupon list fragment whose variant depends on the caller. The launchers put a "state"
 * code into the intent. init reads it, along with the payment extras for the payment case, and
 * initView turns it into one CouponsFragment factory call placed into fl_content.
 */
package com.dradatia.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.OnClick;

import com.dradatia.fragment.main.CouponsFragment;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @ClassName: CouponActivity
 * @Description: 优惠券列表
 */
public class CouponActivity extends BaseActivity {

    /**
     * Payment entry; it is the only state that also carries totalPrice and parkId.
     */
    public static final int FROM_PAYMENT = 1;

    public static final int FROM_NOTIFICATION = 2;

    public static final int FROM_MY_WALLET = 3;

    /**
     * Kept only in source; it marks the allowed state argument of start for readers.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface From { }

    private int mState;
    private float mTotalPrice;
    private int mParkId;

    @Override
    protected void init() {
        // Without a "state" extra the value is 0, and the activity finishes.
        mState = getIntent().getIntExtra("state", 0);
        if (mState == 0) {
            finish();
        } else if (mState == FROM_PAYMENT){
            // Missing extras default to 0 for both the price and the park id.
            mTotalPrice = getIntent().getFloatExtra("totalPrice", 0);
            mParkId = getIntent().getIntExtra("parkId", 0);
        }
    }

    @Override
    protected void initView() {
        Fragment fragment = null;
        // Example: startWithPayment(f, 12.5f, 7, 100) gives state 1, so this builds
        // newInstanceWithPayment(12.5f, 7). State 0 or any value outside 1 to 3 falls to default,
        // leaving fragment null.
        switch (mState) {
            case FROM_PAYMENT:
                fragment = CouponsFragment.newInstanceWithPayment(mTotalPrice, mParkId);
                break;
            case FROM_NOTIFICATION:
                fragment = CouponsFragment.newInstanceWithNotification();
                break;
            case FROM_MY_WALLET:
                fragment = CouponsFragment.newInstanceWithMyWallet();
                break;
            default:
                break;
        }

        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // replace removes any fragment already in fl_content before adding the new one.
            transaction.replace(R.id.fl_content, fragment);
            transaction.commit();
        }
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * For the non-payment entries; no price or park id is sent.
     */
    public static void start(Context context, @From int state) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    public static void startWithPayment(Fragment fragment, float totalPrice, int parkId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CouponActivity.class);
        intent.putExtra("state", FROM_PAYMENT);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("parkId", parkId);
        // Started from the fragment, so the result comes back to that fragment's onActivityResult
        // with requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_coupon;
    }
}
