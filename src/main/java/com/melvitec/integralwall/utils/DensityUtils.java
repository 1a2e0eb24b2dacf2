/*
 * Converts dp to pixels by screen density, rounding to the nearest pixel: 3 dp at density 1.5
 * gives (int)(4.5+0.5) = 5.
 */
package com.melvitec.integralwall.utils;

import android.content.Context;

public class DensityUtils {

	// dp 转 px
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
