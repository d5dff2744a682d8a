/*
 * Converts dp to whole pixels for the context's screen density.
 */
package com.dzzd.base.lib.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 3dp at density 1.5 is 4.5, which becomes 5.
        return (int) (dp * density + 0.5f);
    }
}
