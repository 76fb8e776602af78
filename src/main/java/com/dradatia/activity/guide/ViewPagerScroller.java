/*
 * Replaces the scroller of a ViewPager so that page-change animations run for mDuration; both
 * startScroll overloads call the five-argument super method with mDuration.
 */
package com.dradatia.activity.guide;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 替换 ViewPager 的 Scroller，翻页动画的时长固定为 setDuration 设定的值。
 */
public class ViewPagerScroller extends Scroller {

    /**
     * 默认与 Scroller 相同，250 ms
     */
    private int mDuration = 250;

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Takes effect only for scrolls started after the call; a scroll already running keeps the
     * duration it began with.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is discarded, so a caller asking for 600 still gets mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
