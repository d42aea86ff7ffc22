package com.zalsabex.cosmic.helper;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display sizes and unit conversion, read from the context's display metrics.
 */
public class PlatformHelper {

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * At density 2.0, 45 dp give 90 pixels.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * metrics.density;
    }
}
