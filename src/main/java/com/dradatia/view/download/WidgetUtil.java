/*
 * Converts dp to pixels rounded to nearest: 3 dp at density 1.5 gives 4.5 + 0.5, which is 5.
 */
package com.dradatia.view.download;

import android.content.Context;

public class WidgetUtil {

    /**
     * dp 转像素（四舍五入）
     */
    public static int Dp2Px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
