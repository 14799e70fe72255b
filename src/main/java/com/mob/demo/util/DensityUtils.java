/*
 * Stateless helpers that read the display metrics from the context's resources on every call.
 */
package com.mob.demo.util;

import android.content.Context;

/**
 * Converts between dp and px with the display's density.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        // The 0.5 rounds to nearest before the int cast truncates: 5 dp at density 2.75 is 13.75
        // px, giving 14 rather than 13.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dip(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
