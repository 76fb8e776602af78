/*
 * Hosts three coupon pages (unused, to-receive and expired) in a ViewPager with a styled
 * TabLayout, and shows the user's avatar from stored user info. Static factories put a starting
 * page and caller context into the arguments, and onCreate reads them. The unused-coupon page
 * receives state, money and parkId. initView then builds the pages, attaches the tabs, restyles
 * them and jumps to the starting page. The selected tab's label is enabled at 14sp and deselected
 * ones are disabled at 13sp.
 */
package com.dradatia.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dradatia.bean.UserInfoBean;
import com.dradatia.fragment.coupon.OverdueCouponsFragment;
import com.dradatia.fragment.coupon.UnReceiveCouponsFragment;
import com.dradatia.fragment.coupon.UnUseCouponsFragment;
import com.dradatia.parking.BaseLazyFragment;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CouponsFragment extends BaseLazyFragment {
    @BindView(R.id.tl)
    TabLayout tl;
    @BindView(R.id.abLayout)
    AppBarLayout abLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_user_header)
    CircleImageView ivUserHeader;

    /**
     * Index into tabItemNames and fragmentList; the factories pass 0 or 1.
     */
    private int mPagerNum = 0;  //初始显示的 pager, 默认为 未使用
    /**
     * Defaults to 0 when there are no arguments or no key. The factories pass 1 for payment and 2
     * for the home page.
     */
    private int mState; //传给未使用优惠券页的状态
    private float mMoney; //选择优惠券金额
    /**
     * Only the unused-coupon page receives money and parkId; the other pages get no arguments.
     */
    private int mParkId = 0;  //选择优惠券可用的 parkid
    private boolean mIsFromNotification; //是否从通知跳转过来
    private String[] tabItemNames = new String[]{"未使用", "待领取", "已过期"};
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_scroll, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave every field at its declared default, so a bare constructor opens
        // page 0 with state 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mState = bundle.getInt("state", 0);
            mMoney = bundle.getFloat("money", 0);
            mPagerNum = bundle.getInt("pagerNum", 0);
            mParkId = bundle.getInt("parkId", 0);
            mIsFromNotification = bundle.getBoolean("isFromNotification", false);
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Order matters. initFragments attaches the tabs to the pager, initTabLayout dresses those
        // tabs, and the listener is added before the jump to the starting page. A jump to page 1
        // therefore reaches the listener and restyles both tabs.
        initFragments();
        initTabLayout();
        setListener();
        changePagerNum();
    }

    private void changePagerNum() {
        // No smooth scroll, so a start on page 1 appears directly without sliding past page 0.
        vp.setCurrentItem(mPagerNum, false);
    }

    private void setListener() {
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_name);
                    textView.setEnabled(true);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                // Keeps the pager in step with tab taps. When the pager itself caused the
                // selection, that page is already current.
                vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_name);
                    textView.setEnabled(false);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTabLayout() {
        // Fixed mode shows all three tabs at once without scrolling.
        tl.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabItemNames.length; i++) {
            // Only tab 0 is styled as selected here; the other tabs keep the item layout's own
            // look until a selection change reaches the listener.
            View view = getLayoutInflater().inflate(R.layout.item_coupons_tab, null);
            TextView textView = view.findViewById(R.id.tv_tab_name);
            textView.setText(tabItemNames[i]);
            if (i == 0) {
                textView.setEnabled(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            // The tabs are created by setupWithViewPager in initFragments, so this must run after
            // it; a missing tab is skipped.
            TabLayout.Tab tab = tl.getTabAt(i);

            if (tab != null)
                tab.setCustomView(view);
        }
    }

    private void initFragments() {
        UnUseCouponsFragment unUseCouponsFragment = new UnUseCouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", mState);
        bundle.putFloat("money", mMoney);
        bundle.putInt("parkId", mParkId);
        unUseCouponsFragment.setArguments(bundle);
        fragmentList.add(unUseCouponsFragment);
        fragmentList.add(new UnReceiveCouponsFragment());
        fragmentList.add(new OverdueCouponsFragment());
        // A limit of 3 with three pages keeps every page alive, so switching tabs does not
        // recreate them.
        vp.setOffscreenPageLimit(3);
        vp.setAdapter(new MyCouponsPagerAdapter(getChildFragmentManager()));
        // Creates one tab per adapter page, three here.
        tl.setupWithViewPager(vp);
    }

    @Override
    protected void initData() {
        loadUserInfo();
    }

    private void loadUserInfo() {
        UserInfoBean userInfoBean = RogerSPUtils.getObject(mActivity, Constant.SP_USER_USER_RESULT, UserInfoBean.class);
        // No stored user leaves the header as the layout set it. A null avatar gets the default
        // drawable, and a failed Glide load falls back to the same drawable.
        if (userInfoBean != null) {
            if (userInfoBean.getAvator() == null) {
                ivUserHeader.setImageResource(R.drawable.person_center_user_header);
            } else {
                Glide.with(mActivity).load(userInfoBean.getAvator()).error(R.drawable.person_center_user_header).into(ivUserHeader);
            }
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    private class MyCouponsPagerAdapter extends FragmentPagerAdapter {

        MyCouponsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the instances prebuilt in initFragments; the count follows the same list.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * 从首页跳转
     */
    public static CouponsFragment newInstanceWithHome() {
        Bundle bundle = new Bundle();
        // Opens page 1 and passes state 2 to the unused-coupon page.
        bundle.putInt("pagerNum", 1);
        bundle.putInt("state", 2);
        CouponsFragment fragment = new CouponsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 从我的钱包跳转
     */
    public static CouponsFragment newInstanceWithMyWallet() {
        Bundle bundle = new Bundle();
        bundle.putInt("pagerNum", 0);
        CouponsFragment fragment = new CouponsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 从支付界面跳转需要传的参数
     *
     * @param money  支付需要的金额
     * @param parkId 支付需要的停车场
     */
    public static CouponsFragment newInstanceWithPayment(float money, int parkId) {
        Bundle bundle = new Bundle();
        // Opens page 0 with state 1, forwarding the payment amount and car park to the
        // unused-coupon page.
        bundle.putInt("pagerNum", 0);
        bundle.putInt("state", 1);
        bundle.putFloat("money", money);
        bundle.putInt("parkId", parkId);
        CouponsFragment fragment = new CouponsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 从通知跳转过来, 显示待领取
     */
    public static CouponsFragment newInstanceWithNotification() {
        Bundle bundle = new Bundle();
        // Opens page 1; the flag ends up in mIsFromNotification.
        bundle.putBoolean("isFromNotification", true);
        bundle.putInt("pagerNum", 1);
        CouponsFragment fragment = new CouponsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
