/*
 * Runs a three-page, full-screen introduction on a NoScrollViewPager, with page changes requested
 * through the pager's scroll-action callbacks. Those callbacks step one page forward or back
 * within positions 0 to 2. On each page selection the activity replays the chosen fragment's
 * entrance animation and hides the text blocks of its neighbours. The transition effect depends on
 * the device maker, and the page change is lengthened to 800 ms by putting a custom scroller into
 * the pager through reflection.
 */
package com.dradatia.activity.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ToxicBakery.viewpager.transforms.ScaleInOutTransformer;
import com.blankj.utilcode.util.DeviceUtils;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;

import java.lang.reflect.Field;

/**
 * 第一次使用软件时，显示产品简介
 */
public class Guide3DActivity extends BaseActivity {

    @BindView(R.id.vp_guide)
    NoScrollViewPager vpGuide;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;

    /**
     * onPageSelected calls these fields directly, so they must stay the same instances as the
     * array entries. instantiateItem keeps them in step after a restore.
     */
    GuideOneFragment oneFragment = new GuideOneFragment();
    GuideTwoFragment twoFragment = new GuideTwoFragment();
    GuideThreeFragment threeFragment = new GuideThreeFragment();
    private Fragment[] fragments = new Fragment[]{oneFragment, twoFragment, threeFragment};
    private int currentPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        currentPosition = 0;
        // A limit of 3 with only three pages keeps every fragment's view alive, so the hide and
        // show calls on pages that are not current act on existing views.
        vpGuide.setOffscreenPageLimit(3);
        vpGuide.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager()));
        // Only these four exact spellings of the maker choose the scale transition, and any other
        // spelling gets the cube turn. The true argument draws pages in reverse order.
        if ("HUAWEI".equals(DeviceUtils.getManufacturer()) || "huawei".equals(DeviceUtils.getManufacturer())
            || "HuaWei".equals(DeviceUtils.getManufacturer()) || "Huawei".equals(DeviceUtils.getManufacturer())) {
            vpGuide.setPageTransformer(true, new ScaleInOutTransformer());
        } else {
            vpGuide.setPageTransformer(true, new CubeOutTransformer());
        }
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                switch (position) {
                    case 0:
                        // Calling onStart here registers the fragment's global layout listener
                        // again, so its flip animation replays on the next layout pass.
                        oneFragment.onStart();
                        oneFragment.showAnimControl();
                        twoFragment.hideControl();
                        break;
                    case 1:
                        twoFragment.onStart();
                        twoFragment.showControl();
                        oneFragment.hideAnimControl();
                        threeFragment.hideControl();
                        break;
                    case 2:
                        // Page two is hidden when moving to either end page, while page one is
                        // hidden only on page 1, and page three is never hidden on page 0.
                        threeFragment.onStart();
                        twoFragment.hideControl();
                        threeFragment.showControl();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                System.out.println("onPageScrollStateChanged:" + state);
            }
        });
        vpGuide.setScroll(false);
        changeViewPagerAnimDuration(vpGuide, 800);
        vpGuide.setOnScrollActionListener(new NoScrollViewPager.OnScrollActionListener() {
            @Override
            public void scrollNext() {
                // The bound 2 is the last index of the three fragments, so adding a page means
                // changing it.
                if (vpGuide.getCurrentItem() < 2) {
                    vpGuide.setCurrentItem(vpGuide.getCurrentItem() + 1);
                }
            }

            @Override
            public void scrollPre() {
                // Stops at the first page, so a backward request there does nothing.
                if (vpGuide.getCurrentItem() > 0) {
                    vpGuide.setCurrentItem(vpGuide.getCurrentItem() - 1);
                }
            }
        });
    }

    /**
     * 通过反射替换ViewPager的Scroller以修改翻页动画时长
     */
    private void changeViewPagerAnimDuration(ViewPager viewPager, final int animDuration) {
        Field mScroller;
        try {
            // Reads the support ViewPager's private mScroller field. If it is absent or cannot be
            // set, the exception is caught and printed, and the pager keeps its default duration.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // With tension 0, the overshoot curve becomes (t - 1)^3 + 1, an easing that slows to
            // the end with no overshoot. For example, t = 0.5 gives 0.875.
            Interpolator interpolator = new OvershootInterpolator(0f);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext(), interpolator);
            mScroller.set(viewPager, scroller);
            // The duration is set on the scroller object that is already in the pager, so it takes
            // effect on the next page change.
            scroller.setDuration(animDuration);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void initDot() {
        for (int i = 0; i < fragments.length; i++) {
            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(dp2px(13), dp2px(13));

            View dot = new View(this);

            dot.setBackgroundResource(R.drawable.guide_dot);

            if (i == 0) {
                dot.setEnabled(false);
            } else {
                params.leftMargin = dp2px(10);
            }

            dot.setLayoutParams(params);

            llPoint.addView(dot);
        }
    }

    private static final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            input -= 1.0f;
            return (input * input * input * input * input + 1);
        }
    };

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
            .getDisplayMetrics());
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_guide3_d;
    }

    /**
     * Serves the fixed fragment array, so the count is always 3.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager has no existing fragment for this position.
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation the manager hands back the fragments it restored instead of
            // calling getItem, so the fields take those.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Points both the array and the matching field at the live fragment, so later hide,
            // show and onStart calls reach the one on screen.
            fragments[position] = fragment;
            if (fragment instanceof GuideOneFragment) {
                oneFragment = (GuideOneFragment) fragment;
            } else if (fragment instanceof GuideTwoFragment) {
                twoFragment = (GuideTwoFragment) fragment;
            } else {
                threeFragment = (GuideThreeFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

}
