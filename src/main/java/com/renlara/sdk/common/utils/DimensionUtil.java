/*
 * Converts dp to rounded pixels: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
 */
package com.renlara.sdk.common.utils;

import android.content.Context;

public class DimensionUtil {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
