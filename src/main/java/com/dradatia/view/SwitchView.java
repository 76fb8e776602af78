/*
 * Draws a toggle as a rounded track whose color follows the knob's position, with a white round
 * knob sliding between the ends. mOpened holds the logical state and mFraction the drawn knob
 * position. setOpened jumps the knob and toggleSwitch animates it over 200 ms, and neither calls
 * the listener. A click only reports the wished change through OnStateChangedListener, so the
 * listener has to change the state itself.
 */
package com.dradatia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：圆角底色（开为青色，关为灰色）上有一个白色圆钮。
 * 点击时先执行点击监听，再按点击前的状态通知 OnStateChangedListener（开→toggleToOff，关→toggleToOn）；
 * 状态由 toggleSwitch（带动画）或 setOpened 改变。
 */
public class SwitchView extends View {

    private static final int COLOR_ON = Color.parseColor("#45BCC6");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Logical state; during an animation it already holds the target while mFraction is still
     * moving.
     */
    private boolean mOpened;
    /**
     * 圆钮位置：0 在左（关），1 在右（开）
     */
    private float mFraction;
    /**
     * Kept so a new toggle or setOpened can cancel it, instead of two animators writing mFraction
     * at once.
     */
    private ValueAnimator mAnimator;
    private OnStateChangedListener mListener;

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public boolean isOpened() {
        return mOpened;
    }

    /**
     * 直接设为开或关，不通知监听。可在任意线程调用（推送服务的回调可能不在主线程），界面在主线程更新
     */
    public void setOpened(boolean opened) {
        mOpened = opened;
        // The posted block reads mOpened again when it runs, so several calls made before it runs
        // all snap to the latest value.
        post(() -> {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mFraction = mOpened ? 1 : 0;
            invalidate();
        });
    }

    /**
     * 以动画切换到开或关，不通知监听
     */
    public void toggleSwitch(boolean opened) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mOpened = opened;
        // Starts from the current mFraction rather than 0 or 1, so a reversal mid-way continues
        // from where the knob is: at 0.4, toggling off animates from 0.4 to 0.
        mAnimator = ValueAnimator.ofFloat(mFraction, opened ? 1 : 0).setDuration(200);
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    public boolean performClick() {
        // The state is read before super.performClick because the click listener it runs may
        // change mOpened; the callback direction follows the state the user tapped.
        boolean wasOpened = mOpened;
        boolean handled = super.performClick();
        if (mListener != null) {
            if (wasOpened) {
                mListener.toggleToOff(this);
            } else {
                mListener.toggleToOn(this);
            }
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50x30 dp, so 150x90 px at density 3; resolveSize lets an exact spec
        // replace it and an at-most spec cap it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        mRect.set(0, 0, width, height);
        // The track color flips at the midpoint of the knob's travel rather than blending.
        mPaint.setColor(mFraction > 0.5f ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float padding = height / 15;
        float knobRadius = radius - padding;
        // The knob centre travels from radius to width - radius. For 150x90 px, radius is 45,
        // padding is 6 and the knob radius 39, with the centre at 45 when off and 105 when on.
        float knobX = radius + (width - 2 * radius) * mFraction;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, radius, knobRadius, mPaint);
    }
}
