/*
 * Fills the area under one sine period spanning the view's width with a translucent color. It
 * moves the curve by animating the phase from 0 to 2π every 2 s, repeating until stopAnimation
 * runs or the view is detached.
 */
package com.dradatia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 水面：一条正弦曲线及其下方的半透明填充，曲线不断向右移动。
 */
public class WaveViewBySinCos extends View {

    private static final int COLOR = 0x66FFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * 相位，0 到 2π
     */
    private float mPhase;
    private ValueAnimator mAnimator;

    public WaveViewBySinCos(Context context) {
        this(context, null);
    }

    public WaveViewBySinCos(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR);
    }

    public void startAnimation() {
        // Cancels any earlier animator first, so repeated starts leave just one updating mPhase.
        stopAnimation();
        mAnimator = ValueAnimator.ofFloat(0, (float) (2 * Math.PI));
        mAnimator.setDuration(2000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator repeats forever, so it is stopped here to end invalidations once the view
        // leaves the window.
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The loop divides by width, so with zero width nothing is drawn.
        if (width == 0) {
            return;
        }
        // 振幅为高度的四分之一，一个视图宽度内一个周期
        float amplitude = height / 4f;
        mPath.reset();
        // The path starts at the bottom-left, follows the curve, then closes through the
        // bottom-right, so the fill covers everything below the curve.
        mPath.moveTo(0, height);
        // Samples every 4 px; the last sample may fall up to 3 px short of width, and
        // lineTo(width, height) closes that gap.
        for (int x = 0; x <= width; x += 4) {
            // y stays between a quarter and three quarters of the height; for height 200 and phase
            // 0, x at width/4 gives 100 + 50 = 150.
            mPath.lineTo(x, height / 2f + amplitude * (float) Math.sin(2 * Math.PI * x / width - mPhase));
        }
        mPath.lineTo(width, height);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
