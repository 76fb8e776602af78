/*
 * Wraps a ViewPager so that finger drags stop moving pages while paging is off (the default).
 * Instead, each touch gesture is measured and reported through OnScrollActionListener as a next or
 * previous swipe, and the listener decides what to show. After setScroll(true), both touch hooks
 * defer to ViewPager. Gesture state lives in xDown, canSlide, scrollDirection and a
 * VelocityTracker that exists from a gesture's first event until ACTION_UP. pagerState keeps a
 * callback from firing while the pager is still moving.
 */
package com.dradatia.activity.guide;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

public class NoScrollViewPager extends ViewPager {

    private static final int SCROLL_NEXT = 1;
    private static final int SCROLL_PRE = 2;
    /**
     * Every ACTION_MOVE sets this from the sign of the drag, so at ACTION_UP it holds the
     * direction of the last move.
     */
    private int scrollDirection;

    private float xDown;
    private float xMove;

    private static final int X_SPEED_MIN = 200;
    private static final int X_DISTANCE_MIN = 150;

    private boolean canSlide;
    /**
     * Last ViewPager scroll state. Only the two-argument constructor updates it, so with the
     * one-argument constructor it stays SCROLL_STATE_IDLE.
     */
    private int pagerState;

    /**
     * Defaults to false, so a new pager blocks manual paging until setScroll(true) is called.
     */
    private boolean isScroll = false;

    private VelocityTracker mVelocityTracker;

    private OnScrollActionListener scrollActionListener;

    /**
     * 滑动动作的回调
     */
    public interface OnScrollActionListener {
        /**
         * 切换到下一页
         */
        void scrollNext();

        /**
         * 切换到上一页
         */
        void scrollPre();
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                pagerState = state;

            }

        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // While paging is off this never intercepts, so child views still receive their touches;
        // while on, ViewPager decides.
        return isScroll && super.onInterceptTouchEvent(ev);


    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        }
        // Every event from DOWN through UP is added before the velocity is read, so the speed
        // reflects the drag up to this event.
        createVelocityTracker(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = ev.getRawX();
                // A gesture without a qualifying move (a tap) turns no page.
                canSlide = false;

                break;
            case MotionEvent.ACTION_MOVE:
                xMove = ev.getRawX();

                // 水平滑动距离，负值表示向左滑
                int distance = (int) (xMove - xDown);
                int xSpeed = getScrollVelocity();
                // 滑动距离和速度都超过阈值才视为翻页动作
                if (Math.abs(distance) > X_DISTANCE_MIN && xSpeed > X_SPEED_MIN) {
                    canSlide = true;
                } else {
                    canSlide = false;
                }
                // A distance of exactly zero counts as a swipe to the previous page.
                scrollDirection = (distance < 0 ? SCROLL_NEXT : SCROLL_PRE);
                break;
            case MotionEvent.ACTION_UP:
                // The tracker is released before the callbacks run, and the next gesture's first
                // event obtains a fresh one.
                recycleVelocityTracker();
                // 只在页面处于空闲状态时回调

                if (canSlide && pagerState == SCROLL_STATE_IDLE) {
                    if (scrollDirection == SCROLL_NEXT) {
                        if (scrollActionListener != null) {
                            scrollActionListener.scrollNext();
                        }
                    } else {
                        if (scrollActionListener != null) {
                            scrollActionListener.scrollPre();
                        }
                    }
                }

                break;
        }

        // 禁止滑动时消费全部触摸事件
        return true;
    }

    /**
     * 将事件加入速度追踪器
     */
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * 获取水平方向的滑动速度（每秒像素数）
     *
     * @return 速度的绝对值
     */
    private int getScrollVelocity() {
        // A unit of 1000 makes getXVelocity report pixels per second, the same unit as
        // X_SPEED_MIN; dropping the sign lets left and right swipes share one threshold.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getXVelocity();
        return Math.abs(velocity);
    }

    /**
     * 回收VelocityTracker
     */
    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * 设置是否允许手动滑动
     *
     * @param isScroll true 允许滑动，false 禁止滑动
     */
    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public void setOnScrollActionListener(OnScrollActionListener listener) {
        this.scrollActionListener = listener;
    }

}
