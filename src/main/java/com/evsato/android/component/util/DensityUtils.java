/*
 * Converts dp to whole pixels and exposes screen width and status bar height, all taken from a
 * Resources display metrics snapshot.
 */
package com.evsato.android.component.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp 与 px 换算，以及屏幕宽度和状态栏高度。init 之前取系统的显示参数。
 */
public class DensityUtils {
    private static float density;
    public static int screenWidth;
    public static int statusBarHeight;

    static {
        // Filled from system resources when the class loads, so dp2px works before init;
        // init(Context) overwrites the values with that context's metrics.
        init(Resources.getSystem());
    }

    public static void init(Context context) {
        init(context.getResources());
    }

    private static void init(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is missing, which gives a height of 0.
        statusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
