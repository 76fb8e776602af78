/*
 * An AppCompatTextView with just the two usual constructors, so it can be created in code or
 * inflated from layout XML.
 */
package com.dradatia.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 显示倒计时的文本，由 TimeCountUtilView 写入 mm:ss。
 */
public class TimeTextView extends AppCompatTextView {

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
