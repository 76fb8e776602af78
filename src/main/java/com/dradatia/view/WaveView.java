/*
 * Draws concentric filled circles that grow from half to the full inscribed radius and fade out
 * over DURATION, with a new circle every SPEED ms while running. mCircles holds each circle's
 * birth time. onDraw adds, draws and drops circles by their age, and reschedules itself about
 * every 16 ms until the view is stopped and every circle has expired.
 */
package com.dradatia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹扩散：从中心不断生出圆，圆向外扩大并逐渐变淡。
 */
public class WaveView extends View {

    /**
     * 每个圆从生出到消失的时长
     */
    private static final long DURATION = 4000;
    /**
     * 生出新圆的间隔
     */
    private static final long SPEED = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 每个圆生出的时刻
     */
    private final List<Long> mCircles = new ArrayList<>();
    private int mColor = Color.WHITE;
    private boolean mRunning;
    private long mLastCreateTime;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            // invalidate kicks off the onDraw loop; a repeated start while running is ignored.
            invalidate();
        }
    }

    /**
     * 不再生出新圆，已有的圆扩散完后消失
     */
    public void stop() {
        mRunning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // mLastCreateTime starts at 0 and uptime is far larger, so the first frame after the first
        // start creates a circle at once.
        if (mRunning && now - mLastCreateTime >= SPEED) {
            mCircles.add(now);
            mLastCreateTime = now;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float initialRadius = maxRadius / 2;
        Iterator<Long> iterator = mCircles.iterator();
        while (iterator.hasNext()) {
            // Age as a share of DURATION: a circle 1000 ms old is at 0.25, drawn at radius 0.625
            // of the maximum with 75% of the color's alpha.
            float fraction = (now - iterator.next()) / (float) DURATION;
            if (fraction >= 1) {
                iterator.remove();
                continue;
            }
            // The color is reset for each circle because setAlpha on the previous circle changed
            // the shared paint.
            mPaint.setColor(mColor);
            mPaint.setAlpha((int) (Color.alpha(mColor) * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    initialRadius + (maxRadius - initialRadius) * fraction, mPaint);
        }
        // Keeps redrawing after stop until the last circle expires, and then the loop ends by
        // itself.
        if (mRunning || !mCircles.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
