/*
 * Turns ViewPager into a vertical pager. The page transformer cancels the horizontal slide and
 * moves pages vertically instead, while touch coordinates are mapped so that vertical drags look
 * horizontal to ViewPager. Interception swaps the coordinates back afterwards for children, but
 * onTouchEvent leaves them swapped.
 */
package com.dradatia.view.vertical_vp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager：页面变换把横向位移改为纵向，触摸事件交换 x、y 坐标后交给 ViewPager。
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                // Pages more than one position away are made fully transparent.
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                // 抵消 ViewPager 的横向位移，再按位置纵向移动
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }

    /**
     * 把纵向的触摸换成横向的
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Scales each axis to the other's range: in a 1080x1920 view, a touch at y=960 becomes
        // x=540.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // 换回原坐标，子 View 收到的仍是原来的事件
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
